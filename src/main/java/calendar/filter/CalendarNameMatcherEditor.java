package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Publishes a single matcher at construction for the resolved calendar name.
 */
public final class CalendarNameMatcherEditor extends AbstractMatcherEditor {
    
    public CalendarNameMatcherEditor(String calendarName) {
        fireChanged(new CalendarNameMatcher(calendarName));
    }
    
}
