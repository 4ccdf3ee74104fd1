/*
 * Removes one reminder row from the form when that row's remove button is pressed.
 */
package mellanor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveReminderListener implements ActionListener {
    private EventFormDialog form;
    
    RemoveReminderListener(EventFormDialog form) {
        this.form = form;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The button's parent container is removed from the panel, and revalidate then lays the
        // panel out again.
        form.reminderPanel.remove(((Component)event.getSource()).getParent());
        form.reminderPanel.revalidate();
    }
}
