/*
 * Reacts to the all-day checkbox on the event form by hiding the start and end time boxes and
 * switching the reminder controls on or off to match.
 */
package mellanor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllDayToggleListener implements ActionListener {
    private EventFormDialog form;

    AllDayToggleListener(EventFormDialog form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        boolean allDay = form.allDayBox.isSelected();
        form.startTimeBox.setVisible(!allDay);
        form.endTimeBox.setVisible(!allDay);
        
        for ( Component comp : form.collectComponents(form.reminderPanel)) {
            comp.setEnabled(!allDay);
        }
        
        // This switch overrides the loop above. With method "none" or "default" the reminder rows
        // stay disabled whether or not the event is all-day; any other method makes them follow
        // the checkbox again.
        switch (form.reminderMethodBox.getSelectedItem().toString()) {
            case "none":
            case "default":
                for ( Component comp : form.collectComponents(form.reminderPanel)) {
                    comp.setEnabled(false);
                }
            break;
            default:   
                for ( Component comp : form.collectComponents(form.reminderPanel)) {
                    comp.setEnabled(!allDay);
                }
            break;
        }
        
        form.reminderMethodBox.setEnabled(!allDay);
        
        // The method box's own child components get the same enabled state as the box, so none of
        // them stays active for an all-day event.
        for ( Component comp : form.collectComponents(form.reminderMethodBox)) {
            comp.setEnabled(!allDay);
       }
    }
    
}
