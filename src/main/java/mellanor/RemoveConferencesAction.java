/*
 * Action listener that passes each event to the editor's removeConferences method, reading nothing
 * from the event itself.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveConferencesAction implements ActionListener {
    private EventListFrame editor;

    RemoveConferencesAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.removeConferences();
    }
}
