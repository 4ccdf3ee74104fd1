/*
 * Action listener that forwards every action event to the owner frame's processSelectedRows, with
 * no checks of its own.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FetchRepeatsListener implements ActionListener {
    private EventListFrame owner;

    FetchRepeatsListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.processSelectedRows();
    }
}
