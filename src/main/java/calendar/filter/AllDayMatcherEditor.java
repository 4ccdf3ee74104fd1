/*
 * Builds one all-day matcher from the flag and installs it when the editor is constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class AllDayMatcherEditor extends AbstractMatcherEditor {
    
    public AllDayMatcherEditor(boolean allDay) {
        fireChanged(new AllDayMatcher(allDay));
    }
    
}
