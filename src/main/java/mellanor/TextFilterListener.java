/*
 * Action listener that reapplies the owner frame's text filter through applyTextFilter on every
 * action event.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reapplies the text filter.
 */
final class TextFilterListener implements ActionListener {
    private EventListFrame owner;

    TextFilterListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.applyTextFilter();
    }
}
