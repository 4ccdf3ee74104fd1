/*
 * Saves the event form with save(false) when performed, the same call CreateSaveListener makes,
 * but as an action that can be bound to a key.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SaveAction extends AbstractAction {

    private EventFormDialog owner;

    SaveAction(EventFormDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.save(false);
    }

}
