/*
 * Action listener that opens the owner frame's new-event dialog through openNewEventDialog on
 * every action event.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewEventButtonListener implements ActionListener {
    private EventListFrame owner;

    NewEventButtonListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.openNewEventDialog();
    }
}
