/*
 * Keeps the date range in order when the start date changes: a start date later than the end date
 * pushes the end date forward to match.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartDateListener implements ActionListener {
    private EventFormDialog form;

    StartDateListener(EventFormDialog form) {
        this.form = form;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) { 
        // Both pickers must hold a date before they are compared.
        if (this.form.endDatePicker.getDate() != null && this.form.startDatePicker.getDate() != null 
                && this.form.startDatePicker.getDate().after(this.form.endDatePicker.getDate())) {
            this.form.endDatePicker.setDate(this.form.startDatePicker.getDate());
        }
    }
}
