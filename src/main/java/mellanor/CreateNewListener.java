/*
 * Saves the event form with save(true) on click; SaveNewAction makes the same call, while
 * CreateSaveListener and SaveAction pass false.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateNewListener implements ActionListener {

    private EventFormDialog owner;

    CreateNewListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.save(true);
    }
}
