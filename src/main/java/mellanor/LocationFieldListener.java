package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LocationFieldListener implements ActionListener {

    private EventFormDialog owner;

    LocationFieldListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String item;

        int[] selectedIndices;
        // Checks only the selected calendars.
        for (int index : (selectedIndices = CalendarManager.getSelectedIndexes())) {
            CalendarEntry entry = (CalendarEntry) CalendarManager.getCalendarEntries().get(index);

            // Combo box items are truncated to 50 characters
            if (entry.value
                    .length() > 50) {
                item = entry.value
                        .substring(0, 50);
            } else {
                item = entry.value;
            }

            // On a match, both save buttons are enabled exactly when entry.readOnly is false.
            if (item.equals(owner.summaryBox.getSelectedItem())) {
                owner.saveButton.setEnabled((entry.readOnly ? false : true));
                owner.createNewButton.setEnabled((entry.readOnly ? false : true));
            }
        }
    }
}
