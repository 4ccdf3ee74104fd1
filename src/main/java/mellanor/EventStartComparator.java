/*
 * Orders calendar events by start, taking each event's all-day date when present and otherwise its
 * timed start, so both kinds sort together.
 */
package mellanor;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;

import java.util.Comparator;

final class EventStartComparator implements Comparator {
    EventStartComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Event event1 = (Event) o1;
        Event event2 = (Event) o2;
        // Each event's own form is read, so all-day and timed events can be mixed.
        DateTime start2 = event2.getStart().getDate() != null ? event2.getStart().getDate() : event2.getStart().getDateTime();
        if (event1.getStart().getDate() != null) {
            // Long.compare on the millisecond values avoids the overflow that subtracting two
            // large values could cause.
            return Long.compare(event1.getStart().getDate().getValue(), start2.getValue());
        }
        return Long.compare(event1.getStart().getDateTime().getValue(), start2.getValue());
    }
}
