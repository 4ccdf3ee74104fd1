/*
 * Passes events whose calendarPrefix is in a set of allowed values; an empty set lets every event
 * through.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

final class EventSetMatcher implements Matcher {

    private final Set values = new HashSet();

    public EventSetMatcher(Collection values) {
        // Copied into a HashSet, so later changes to the caller's collection do not alter the
        // filter.
        this.values.addAll(values);
    }

    public boolean matches(Object obj) {
        if (values.isEmpty()) {
            return true;
        } else {
            EventEditor event = (EventEditor) obj;
            return values.contains(event.calendarPrefix);
        }
    }
}
