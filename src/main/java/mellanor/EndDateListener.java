/*
 * Keeps the date range in order when the end date changes: an end date earlier than the start date
 * pulls the start date back to it.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EndDateListener implements ActionListener {
    private EventFormDialog form;
   
    EndDateListener(EventFormDialog form) {
        this.form = form;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Nothing changes while either picker is empty.
        if (form.startDatePicker.getDate() != null && form.endDatePicker.getDate() != null &&
                form.endDatePicker.getDate().before(form.startDatePicker.getDate())) {
            form.startDatePicker.setDate(form.endDatePicker.getDate());
        }
    }   
}
