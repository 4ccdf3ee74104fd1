/*
 * Enables or disables the form's save and create-new buttons depending on whether the calendar
 * chosen in calendarBox is read-only. Each selected calendar's name is cut to
 * MAX_CALENDAR_NAME_LENGTH so it matches the combo box text, then compared with the selection.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReadOnlyCalendarListener implements ActionListener {

    private EventFormDialog owner;

    ReadOnlyCalendarListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String item;

        // Only calendars at the selected indexes are checked; if none matches the combo selection,
        // both buttons keep their current state.
        for (int index : CalendarManager.getSelectedIndexes()) {
            CalendarEntry entry = CalendarManager.getCalendarEntries().get(index);

            // Combo box items are truncated to 50 characters
            if (entry.value
                    .length() > owner.MAX_CALENDAR_NAME_LENGTH) {
                item = entry.value
                        .substring(0, owner.MAX_CALENDAR_NAME_LENGTH);
            } else {
                item = entry.value;
            }

            // On a match, both save buttons are enabled exactly when entry.readOnly is false.
            if (item.equals(owner.calendarBox.getSelectedItem())) {
                owner.saveButton.setEnabled(!entry.readOnly);
                owner.createNewButton.setEnabled(!entry.readOnly);
            }
        }
    }
}
