package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reapplies the event filters.
 */
final class UpdateListener implements ActionListener {
    private EventListFrame owner;

    UpdateListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.applyTextFilter();
    }
}
