/*
 * Selects the form's daily "on" radio button whenever the control this listener is registered on
 * fires an action.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DailyUntilListener implements ActionListener {

    private EventFormDialog owner;

    DailyUntilListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.dailyOnButton.setSelected(true);
    }
}
