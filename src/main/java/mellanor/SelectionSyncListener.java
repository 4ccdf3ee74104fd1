/*
 * Keeps at least one calendar selected in the owner's list and reapplies the filters after each
 * settled change, remembering the last non-empty selection.
 */
package mellanor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionSyncListener implements ListSelectionListener {
    private EventListFrame owner;

    SelectionSyncListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) return;

        // Never leave the calendar list with nothing selected: restore the
        // previous selection, or select everything if there was none.
        int[] selected = owner.calendarList.getSelectedIndices();
        if (selected.length == 0) {
            if (owner.lastCalendarSelection.length > 0) {
                // Setting the selection here fires this listener again with a non-empty selection,
                // which then stores it and reapplies the filters; with five calendars and no
                // earlier selection, rows 0 to 4 all get selected.
                owner.calendarList.setSelectedIndices(owner.lastCalendarSelection);
            } else {
                int lastIndex = owner.calendarList.getModel().getSize() - 1;
                if (lastIndex >= 0) {
                    owner.calendarList.setSelectionInterval(0, lastIndex);
                }
            }
            return;
        }

        owner.lastCalendarSelection = selected;
        owner.applyFilters();
    }
}
