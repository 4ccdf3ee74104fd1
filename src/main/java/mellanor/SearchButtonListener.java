/*
 * Forwards every action event to the owner frame's applyTextFilter, the same call
 * TextFilterListener makes.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reapplies the text filter.
 */
final class SearchButtonListener implements ActionListener {
    private EventListFrame owner;

    SearchButtonListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.applyTextFilter();
    }
}
