/*
 * Action listener that hands each fired event to the editor's addConferences method; the event
 * object itself is never read.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddConferencesAction implements ActionListener {
    private EventListFrame editor;

    AddConferencesAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.addConferences();
    }
}
