/*
 * Action listener that calls setSelectedRows(false) on the owner frame for every action event it
 * receives.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnmarkSelectedListener implements ActionListener {
    private EventListFrame owner;

    UnmarkSelectedListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.setSelectedRows(false);
    }
}
