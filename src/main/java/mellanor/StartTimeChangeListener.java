package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A new start time moves the end along so the event keeps its length; the end date follows when
 * the end passes midnight. A missing date or a time that cannot be read is ignored.
 */
final class StartTimeChangeListener implements ActionListener {
    private static final Pattern TIME = Pattern.compile("\\s*(\\d{1,2}):(\\d{2})\\s*([AaPp][Mm])?\\s*");
    private EventFormDialog form;
    // The start time seen last, in minutes after midnight; -1 until one was read.
    private int lastStart = -1;

    StartTimeChangeListener(EventFormDialog form) {
        this.form = form;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        int start = minutes(form.startTimeBox.getSelectedItem());
        int end = minutes(form.endTimeBox.getSelectedItem());
        // The first readable start is only recorded; the end moves only from the second change on.
        if (start >= 0 && end >= 0 && lastStart >= 0 && start != lastStart
                && form.startDatePicker.getDate() != null && form.endDatePicker.getDate() != null) {
            LocalDate startDay = day(form.startDatePicker.getDate());
            LocalDate endDay = day(form.endDatePicker.getDate());
            // The old length may span days: start 22:00, end 01:00 the next day gives 180.
            long length = ChronoUnit.MINUTES.between(startDay.atStartOfDay().plusMinutes(lastStart), endDay.atStartOfDay().plusMinutes(end));
            // An end already before the start has no length to keep.
            if (length >= 0) {
                // The start date is kept; from start 09:00 to end 10:30 (90), a new start 23:00
                // gives 1470 minutes, 00:30 next day.
                LocalDateTime newEnd = startDay.atStartOfDay().plusMinutes(start + length);
                if (!newEnd.toLocalDate().equals(endDay)) {
                    // Converted at local midnight in the system zone, the same zone day() reads
                    // with.
                    form.endDatePicker.setDate(Date.from(newEnd.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()));
                }
                form.endTimeBox.setSelectedItem(format(form, newEnd.getHour() * 60 + newEnd.getMinute()));
            }
        }
        // Updated even when unreadable (-1), so the change after an unreadable time does not move
        // the end.
        lastStart = start;
    }

    // Reads "13:30", "9:30" or "1:30 PM" as minutes after midnight; anything else gives -1.
    static int minutes(Object value) {
        Matcher m = TIME.matcher(value == null ? "" : value.toString());
        if (!m.matches()) {
            return -1;
        }
        int hour = Integer.parseInt(m.group(1));
        int min = Integer.parseInt(m.group(2));
        if (m.group(3) != null) {
            // 12 AM is midnight and 12 PM is noon.
            hour = hour % 12 + (m.group(3).equalsIgnoreCase("PM") ? 12 : 0);
        }
        // Hours past 23 or minutes past 59, such as 25:00, give -1.
        return hour < 24 && min < 60 ? hour * 60 + min : -1;
    }

    // Writes minutes after midnight the way the form lists its times, "13:30" or "1:30 PM".
    static String format(EventFormDialog form, int minutes) {
        // Expects 0 to 1439; 810 gives "13:30", or "1:30 PM" in 12-hour form.
        int hour = minutes / 60;
        if (form.use24Hour) {
            return String.format("%02d:%02d", hour, minutes % 60);
        }
        return String.format("%d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minutes % 60, hour < 12 ? "AM" : "PM");
    }

    static LocalDate day(Date date) {
        // Uses the system zone, so the day matches what the date picker shows locally.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
