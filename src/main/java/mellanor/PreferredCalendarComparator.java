/*
 * Orders events so that those whose calendarId contains DuplicateMarker.preferredCalendarId come
 * first. Every other pair compares equal, so a stable sort keeps their existing order.
 */
package mellanor;

import java.util.Comparator;

final class PreferredCalendarComparator implements Comparator {

    @Override
    public final int compare(Object x, Object y) {
        EventEditor first = (EventEditor) x;
        EventEditor second = (EventEditor) y;

        // contains matches substrings, so any calendarId that includes the preferred id counts as
        // preferred.
        if (first.calendarId.contains(DuplicateMarker.preferredCalendarId)
                && !second.calendarId.contains(DuplicateMarker.preferredCalendarId)) {
            return -1;
        }

        if (!first.calendarId.contains(DuplicateMarker.preferredCalendarId)
                && second.calendarId.contains(DuplicateMarker.preferredCalendarId)) {
            return 1;

        }

        return 0;
    }
}
