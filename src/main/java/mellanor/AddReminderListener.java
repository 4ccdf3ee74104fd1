/*
 * Adds a blank reminder row to the owning event form on each click, then revalidates the reminder
 * panel so the new row is laid out.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddReminderListener implements ActionListener {

    private EventFormDialog owner;

    AddReminderListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // A click adds a row only while the panel holds four or fewer components; otherwise it
        // does nothing.
        if (owner.reminderPanel.getComponentCount() <= 4) {
            owner.addReminderRow(null, null, 0);
            owner.reminderPanel.revalidate();
        }
    }
}
