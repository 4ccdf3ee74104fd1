/*
 * Action listener that passes each event to the editor's restoreAttendees method, reading nothing
 * from the event itself.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreAttendeesAction
        implements ActionListener {
    private EventListFrame editor;

    RestoreAttendeesAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.restoreAttendees();
    }
}
