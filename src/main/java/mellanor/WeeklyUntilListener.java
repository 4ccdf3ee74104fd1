/*
 * Selects the form's weekly "on" radio button whenever the control this listener is registered on
 * fires an action.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WeeklyUntilListener implements ActionListener {

    private EventFormDialog owner;

    WeeklyUntilListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.weeklyOnButton.setSelected(true);
    }
}
