/*
 * Flags the later copies of equal events as marked and checked. If a preferred calendar is set,
 * events are first sorted so that calendar's events come first. Because Collections.sort is
 * stable, the copy kept is then from the preferred calendar.
 */
package mellanor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DuplicateMarker {

    static String preferredCalendarId;

    /**
     * Marks every repeat of an already-seen event, using equals and hashCode, as checked and
     * marked. The first occurrence is kept.
     */
    public static void markDuplicateEvents() {
        Set<EventEditor> dedupeSet = new HashSet<>();

        List<EventEditor> events = CalendarManager.getEvents();

        // This static field is set before sorting because PreferredCalendarComparator reads it
        // during the sort.
        preferredCalendarId = MellaNor.getSettings().getString("preferredCalID",
                "");

        if (!"".equals(preferredCalendarId)) {
            Collections.sort(events, new PreferredCalendarComparator());
        }

        if (!events.isEmpty()) {

            for (EventEditor event : events) {
                if (!dedupeSet.add(event)) {
                    event.marked = true;
                    event.setChecked(true);

                } else {
                    // A unique event loses a leftover mark unless it is locked, so locked events
                    // keep their mark.
                    if (!event.locked
                            && event.marked) {
                        event.marked = false;
                        event.setChecked(false);
                    }

                }
            }
        }
    }
}
