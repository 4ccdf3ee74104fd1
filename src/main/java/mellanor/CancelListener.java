/*
 * Closes the event form on click by hiding it rather than disposing it; this listener saves
 * nothing.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    private EventFormDialog owner;

    CancelListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.setVisible(false);
    }


}
