package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets every row to false.
 */
final class ToggleOffListener implements ActionListener {
    private EventListFrame owner;

    ToggleOffListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.setAllRows(false);
    }
}
