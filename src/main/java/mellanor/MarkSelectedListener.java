/*
 * Action listener that calls setSelectedRows(true) on the owner frame for every action event it
 * receives.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MarkSelectedListener implements ActionListener {
    private EventListFrame owner;

    MarkSelectedListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.setSelectedRows(true);
    }
}
