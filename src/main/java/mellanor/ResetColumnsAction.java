/*
 * Action listener that passes each event to the editor's resetColumns method, ignoring the event's
 * source and command.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetColumnsAction implements ActionListener {
    private EventListFrame editor;

    ResetColumnsAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.resetColumns();
    }
}
