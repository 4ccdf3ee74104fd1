/*
 * Selects the form's monthly "on" radio button whenever the control this listener is registered on
 * fires an action.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonthlyUntilListener implements ActionListener {

    private EventFormDialog owner;

    MonthlyUntilListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.monthlyOnButton.setSelected(true);
    }
}
