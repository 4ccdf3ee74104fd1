/*
 * Action listener that calls setAllRows(true) on the owner frame for every action event it
 * receives.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MarkAllListener implements ActionListener {
    private EventListFrame owner;

    MarkAllListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.setAllRows(true);
    }
}
