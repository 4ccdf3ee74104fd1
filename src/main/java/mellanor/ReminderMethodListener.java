/*
 * Enables or disables the form's reminder controls when the reminder method changes, taking the
 * all-day checkbox into account.
 */
package mellanor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReminderMethodListener implements ActionListener {

    private EventFormDialog owner;

    ReminderMethodListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        boolean allDaySelected = owner.allDayBox.isSelected();

        // "default" and "none" disable every reminder-panel component and leave the method box
        // enabled only for timed events. Any other method enables the panel unless all-day is
        // checked, so all-day always disables it.
        switch (owner.reminderMethodBox.getSelectedItem().toString()) {
            case "default":
            case "none":
                for (Component reminderComponent : owner.collectComponents(owner.reminderPanel)) {
                    reminderComponent.setEnabled(false);
                }

                owner.reminderMethodBox.setEnabled((!allDaySelected));

                // The method box's own parts from collectComponents get the same enabled state as
                // the box.
                for (Component reminderMethodComponent : owner.collectComponents(owner.reminderMethodBox)) {
                    reminderMethodComponent.setEnabled((!allDaySelected));
                }

                break;
            default:
                for (Component reminderComponent : owner.collectComponents(owner.reminderPanel)) {
                    reminderComponent.setEnabled((!allDaySelected));
                }
        }
    }
}
