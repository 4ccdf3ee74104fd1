/*
 * Keeps the group combo consistent with manual calendar selections by switching it back to its
 * first entry.
 */
package mellanor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CalendarSelectionListener implements ListSelectionListener {
    private MellaNor toolkit;

    CalendarSelectionListener(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void valueChanged(ListSelectionEvent listSelectionEvent) {
        // Intermediate events during a drag are skipped, so the check runs once per finished
        // selection.
        if (listSelectionEvent.getValueIsAdjusting()) return;
        // A manual selection switches the group combo back to its first entry.
        if (!(this.toolkit.initializing || this.toolkit.updatingSelection)) {
            if (this.toolkit.groupCombo.getItemCount() > 0 && this.toolkit.groupCombo.getSelectedIndex() != 0) {
                // The flag is raised around the combo change so this listener, and others that
                // check it, skip the selection changes that change causes; finally clears it even
                // if setSelectedIndex throws.
                this.toolkit.updatingSelection = true;
                try {
                    this.toolkit.groupCombo.setSelectedIndex(0);
                } finally {
                    this.toolkit.updatingSelection = false;
                }
            }
        }
    }
}
