/*
 * Calls the owning form's updateRepeatPanel on every action event it receives; the panel update
 * itself happens in that method.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RepeatChangeListener implements ActionListener {

    private EventFormDialog owner;

    RepeatChangeListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.updateRepeatPanel();
    }
}
