/*
 * Action listener that passes each event to the editor's clearEventColors method, ignoring the
 * event's source and command.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearEventColorsAction implements ActionListener {
    private EventListFrame editor;

    ClearEventColorsAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.clearEventColors();
    }
}
