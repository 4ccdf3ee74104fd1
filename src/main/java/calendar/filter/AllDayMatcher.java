/*
 * Filters events by all-day status: an event whose start carries a date-only value counts as
 * all-day, and the flag picks which kind passes. A null item never matches.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class AllDayMatcher implements Matcher {
    
    private final boolean allDay;

    public AllDayMatcher(boolean allDay) {
        this.allDay = allDay;
    }

    @Override
    public final boolean matches(Object obj) {
        if (obj == null) return false;
        EventEditor event = (EventEditor) obj;
        
        if (event.event.getStart().getDate() == null) {
            if (allDay) return false;
            else return true;
        } else {
            if (allDay) return true;
            else return false;
        }
    }

}
