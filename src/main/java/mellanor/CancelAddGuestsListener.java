/*
 * Cancels the add-guests dialog by clearing its confirmed flag before hiding it, so any code that
 * checks the dialog afterwards sees no confirmation.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAddGuestsListener implements ActionListener {

    private AddGuests owner;

    CancelAddGuestsListener(AddGuests owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        owner.confirmed = false;
        owner.setVisible(false);
    }
}
