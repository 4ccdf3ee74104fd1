/*
 * Calls the owning form's refresh on every action event it receives; all the work happens inside
 * refresh.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartDateChangeListener implements ActionListener {

    private EventFormDialog owner;

    StartDateChangeListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.refresh();
    }
}
