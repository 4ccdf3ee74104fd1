/*
 * Selects the form's yearly "on" radio button whenever the control this listener is registered on
 * fires an action.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class YearlyUntilListener implements ActionListener {

    private EventFormDialog owner;

    YearlyUntilListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.yearlyOnButton.setSelected(true);
    }
}
