/*
 * Publishes one TimeRangeMatcher at construction from two clock texts, a date field name and a
 * range-mode index.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class TimeRangeMatcherEditor extends AbstractMatcherEditor {
    
    public TimeRangeMatcherEditor(String startTime, String endTime, String dateField, int rangeMode) {
        fireChanged(new TimeRangeMatcher(startTime, endTime, dateField, rangeMode));
    }
    
}
