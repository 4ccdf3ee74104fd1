/*
 * Keeps a reference to the owning event form but ignores every action event, so registering it
 * changes nothing on the form.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RruleFieldListener implements ActionListener {

    private EventFormDialog owner;

    RruleFieldListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // No action is taken for this field.
    }
}
