/*
 * Action listener that calls setAllRows(false) on the owner frame for every action event it
 * receives.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnmarkAllListener implements ActionListener {
    private EventListFrame owner;

    UnmarkAllListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.setAllRows(false);
    }
}
