/*
 * Previews the selected color in the color combo box. Each item's text is decoded as a color and
 * used as the box background, and EventColors supplies a contrasting text color.
 */
package mellanor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorBoxListener implements ActionListener {

    private EventFormDialog owner;

    ColorBoxListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // With no selection or index 0 selected, both colors are set to null, which clears the
        // colors set for an earlier choice.
        if (owner.colorBox.getSelectedItem() == null
                || owner.colorBox.getSelectedIndex() == 0) {
            owner.colorBox.setBackground(null);
            owner.colorBox.setForeground(null);
        } else {
            Color color = Color.decode(owner.colorBox.getSelectedItem().toString());
            owner.colorBox.setBackground(color);
            owner.colorBox.setForeground(
                    EventColors.contrastTextColor(color));
        }
    }
}
