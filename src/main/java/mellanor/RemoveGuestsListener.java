package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveGuestsListener implements ActionListener {

    private RemoveGuests owner;

    RemoveGuestsListener(RemoveGuests owner) {
        this.owner = owner;
    }

    /**
     * Reads the emails from the text area and sets confirmed before hiding, so the caller applies
     * them.
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The parsed list replaces any earlier guests rather than adding to them.
        owner.guests = EventFormDialog.extractEmails(owner.guestsTextArea.getText());
        owner.confirmed = true;
        owner.setVisible(false);
    }
}
