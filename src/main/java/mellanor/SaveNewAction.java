/*
 * Saves the event form with save(true) when performed, the same call CreateNewListener makes, but
 * as an action that can be bound to a key.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SaveNewAction extends AbstractAction {

    private EventFormDialog owner;

    SaveNewAction(EventFormDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.save(true);
    }
}
