/*
 * Action listener that passes each event to the editor's restoreGuestsModify method, reading
 * nothing from the event itself.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreGuestsModifyAction implements ActionListener {
    private EventListFrame editor;

    RestoreGuestsModifyAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.restoreGuestsModify();
    }
}
