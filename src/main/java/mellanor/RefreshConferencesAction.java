/*
 * Action listener that passes each event to the editor's refreshConferences method, reading
 * nothing from the event itself.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshConferencesAction implements ActionListener {
    private EventListFrame editor;

    RefreshConferencesAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.refreshConferences();
    }
}
