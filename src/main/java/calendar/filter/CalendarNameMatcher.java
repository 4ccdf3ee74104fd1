package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventColors;
import mellanor.EventEditor;

final class CalendarNameMatcher implements Matcher {

    private final String calendarName;
    
    public CalendarNameMatcher(String calendarName) {
        this.calendarName = calendarName;
    }

    /**
     * Compares only the first resolved element, ignoring case. An unresolved event never matches.
     */
    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        String[] resolved = EventColors.resolveColor(event);
        if (resolved == null)
            return false;
        return resolved[0].equalsIgnoreCase(calendarName);
    }

}
