package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reapplies the event filters.
 */
final class RefreshListener implements ActionListener {
    private EventListFrame owner;

    RefreshListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.applyTextFilter();
    }
}
