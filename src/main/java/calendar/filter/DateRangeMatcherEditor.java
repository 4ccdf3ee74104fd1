package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Publishes a single matcher at construction; times are clock strings and rangeMode picks the
 * comparison.
 */
public final class DateRangeMatcherEditor extends AbstractMatcherEditor {
    
    public DateRangeMatcherEditor(String startTime, String endTime, String dateField, int rangeMode) {
        fireChanged(new DateRangeMatcher(startTime, endTime, dateField, rangeMode));
    }
    
}
