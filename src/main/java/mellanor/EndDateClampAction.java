/*
 * When the end date changes, pulls the start date back so it never lies after the end; start day
 * 10 with end day 5 sets start to day 5.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EndDateClampAction implements ActionListener {
    private MellaNor toolkit;

    EndDateClampAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Nothing happens while either picker is empty.
        if (this.toolkit.endDatePicker.getDate() != null && this.toolkit.startDatePicker.getDate() != null) {
            if (this.toolkit.startDatePicker.getDate().after(this.toolkit.endDatePicker.getDate())) {
                this.toolkit.startDatePicker.setDate(this.toolkit.endDatePicker.getDate());
            }
        }
    }
}
