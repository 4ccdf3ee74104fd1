package mellanor;

import com.google.api.services.calendar.model.Event;

import java.util.Comparator;

/**
 * Orders events by start time, using the date for all-day events and the date-time otherwise.
 */
final class EventStartComparator implements Comparator {
    EventStartComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Event event1 = (Event) o1;
        Event event2 = (Event) o2;
        // The form is taken from the first event only; mixing all-day and timed events throws on
        // null.
        if (event1.getStart().getDate() != null) {
            return Long.compare(event1.getStart().getDate().getValue(), event2.getStart().getDate().getValue());
        }
        return Long.compare(event1.getStart().getDateTime().getValue(), event2.getStart().getDateTime().getValue());
    }
}
