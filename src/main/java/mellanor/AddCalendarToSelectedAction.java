/*
 * Action listener that forwards every event it receives to the editor's addCalendarToSelected
 * call, without reading the event itself.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddCalendarToSelectedAction
        implements ActionListener {
    private EventListFrame editor;

    AddCalendarToSelectedAction(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.editor.addCalendarToSelected();
    }
}
