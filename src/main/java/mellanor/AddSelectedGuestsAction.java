/*
 * Action listener that calls the editor's addSelectedGuests for every event it receives, keeping
 * no state beyond the editor reference.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddSelectedGuestsAction implements ActionListener {
    private EventListFrame editor;

    AddSelectedGuestsAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.addSelectedGuests();
    }
}
