package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moving the end time before the start time on the same day pulls the start time back; a missing
 * date or a time that cannot be read is ignored.
 */
final class EndTimeChangeListener implements ActionListener {
    private EventFormDialog form;

    EndTimeChangeListener(EventFormDialog form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // An item that cannot be read gives a negative value, which the check below skips.
        int start = StartTimeChangeListener.minutes(form.startTimeBox.getSelectedItem());
        int end = StartTimeChangeListener.minutes(form.endTimeBox.getSelectedItem());
        if (start >= 0 && end >= 0 && end < start && form.startDatePicker.getDate() != null && form.endDatePicker.getDate() != null
                && StartTimeChangeListener.day(form.startDatePicker.getDate()).equals(StartTimeChangeListener.day(form.endDatePicker.getDate()))) {
            // Example: start 10:00 and end 09:00 on the same day moves the start to 09:00.
            form.startTimeBox.setSelectedItem(form.endTimeBox.getSelectedItem());
        }
    }
}
