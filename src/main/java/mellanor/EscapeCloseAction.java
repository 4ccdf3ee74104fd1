/*
 * Hides the owning event form when performed; as an AbstractAction it can be placed in an action
 * map and bound to a key.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction extends AbstractAction {

    private EventFormDialog owner;

    EscapeCloseAction(EventFormDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
    }
}
