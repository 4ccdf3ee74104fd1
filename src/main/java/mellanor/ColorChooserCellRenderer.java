package mellanor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each color value of the chooser painted in its own color, with readable text and its
 * name. The dialog's map is read at render time, because refreshColors replaces it.
 */
final class ColorChooserCellRenderer extends DefaultListCellRenderer {
    private ColorChooserDialog dialog;

    ColorChooserCellRenderer(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // The super call sets the selection colours first. The overrides below replace them, so a
        // selected coloured row keeps its own colour.
        Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // The "default" entry and null keep the standard look. Any other value must decode as a
        // colour, or Color.decode throws.
        if ( value != null && !value.toString().equals("default") ) {
            Color hexColor = Color.decode(value.toString());
            setBackground(hexColor);
            setForeground(EventColors.contrastTextColor(hexColor));

            // A hex with no name in the map is shown as the hex itself.
            setText( (String) dialog.colors.getOrDefault( value.toString(), value.toString() ) );
        }

        return comp;
    }
}
