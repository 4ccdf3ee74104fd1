package mellanor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SyncTask {

    static String preferredCalendarId;

    /**
     * Marks every repeat of an already-seen event, using equals and hashCode, as checked and
     * recurrenceEdited. The first occurrence is kept.
     */
    public static void markDuplicateEvents() {
        Set<CalendarEvent> dedupeSet = new HashSet<>();

        List<CalendarEvent> events = CalendarManager.getEvents();

        preferredCalendarId = MellaNor.getSettings().getString("preferredCalID",
                "");

        // A stable sort puts preferred-calendar events first, so the copy kept is from that
        // calendar.
        if (!"".equals(preferredCalendarId)) {
            Collections.sort(events, new PreferredCalendarComparator());
        }

        if (!events.isEmpty()) {

            for (CalendarEvent event : events) {
                if (!dedupeSet.add(event)) {
                    event.recurrenceEdited = true;
                    event.setChecked(true);

                } else {
                    // A first occurrence left marked by an earlier run is cleared unless it is
                    // locked.
                    if (!event.locked
                            && event.recurrenceEdited) {
                        event.recurrenceEdited = false;
                        event.setChecked(false);
                    }

                }
            }
        }
    }
}
