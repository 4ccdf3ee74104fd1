package mellanor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalendarBoxListener implements ActionListener {

    private EventFormDialog owner;

    CalendarBoxListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // No selection, or the entry at index 0, restores the default colors.
        if (owner.calendarBox.getSelectedItem() == null
                || owner.calendarBox.getSelectedIndex() == 0) {
            owner.calendarBox.setBackground(null);
            owner.calendarBox.setForeground(null);
        } else {
            // The item text must decode as a color, for example "#FF0000". Otherwise Color.decode
            // throws NumberFormatException.
            Color color = Color.decode(owner.calendarBox.getSelectedItem().toString());
            owner.calendarBox.setBackground(color);
            owner.calendarBox.setForeground(
                    EventColors.contrastTextColor(color));
        }
    }
}
