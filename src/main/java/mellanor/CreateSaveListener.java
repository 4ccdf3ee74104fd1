/*
 * Saves the event form with save(false) on click, the same call SaveAction makes from its
 * performed action.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateSaveListener implements ActionListener {

    private EventFormDialog owner;

    CreateSaveListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.save(false);
    }
}
