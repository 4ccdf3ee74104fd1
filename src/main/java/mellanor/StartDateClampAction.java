/*
 * When the start date changes, pushes the end date forward so it never lies before the start;
 * start day 12 with end day 8 sets end to day 12.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartDateClampAction implements ActionListener {
    private MellaNor toolkit;

    StartDateClampAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Nothing changes while either picker has no date.
        if (this.toolkit.startDatePicker.getDate() != null && this.toolkit.endDatePicker.getDate() != null) {
            if (this.toolkit.endDatePicker.getDate().before(this.toolkit.startDatePicker.getDate())) {
                this.toolkit.endDatePicker.setDate(this.toolkit.startDatePicker.getDate());
            }
        }
    }
}
