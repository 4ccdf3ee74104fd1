/*
 * Action listener that calls the owner frame's openEditEventDialog on every action event it
 * receives.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupEditEventListener implements ActionListener {
    private EventListFrame owner;

    PopupEditEventListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.openEditEventDialog();
    }
}
