/*
 * Double-clicking the event table resets all six filter combos to their first entry and then
 * refilters the table once.
 */
package mellanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EventTableClearAdapter extends MouseAdapter {
    private EventListFrame editor;

    EventTableClearAdapter(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            // Reset every filter combo without reacting to each change, then filter once.
            boolean wasUpdating = this.editor.updating;
            // updating is restored to its previous value rather than false, so a reset during an
            // outer update does not end that update early.
            this.editor.updating = true;
            try {
                this.editor.singlesRepeatsCombo.setSelectedIndex(0);
                this.editor.freeBusyCombo.setSelectedIndex(0);
                this.editor.allDayCombo.setSelectedIndex(0);
                this.editor.publicPrivateCombo.setSelectedIndex(0);
                this.editor.otherFiltersCombo.setSelectedIndex(0);
                this.editor.colorCombo.setSelectedIndex(0);
            } finally {
                this.editor.updating = wasUpdating;
            }
            // applyFilters runs once after the flag is restored, covering all six combo changes.
            this.editor.applyFilters();
        }
    }
}
