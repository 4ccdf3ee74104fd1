/*
 * Action listener that passes each event to the editor's chooseColor method and reads nothing from
 * the event itself.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseColorAction implements ActionListener {
    private EventListFrame editor;

    ChooseColorAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.chooseColor();
    }
}
