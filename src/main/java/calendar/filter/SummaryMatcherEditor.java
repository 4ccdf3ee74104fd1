/*
 * A null or empty search string makes the editor match every event, titled or not; otherwise a
 * SummaryMatcher with the given options is installed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class SummaryMatcherEditor extends AbstractMatcherEditor {

    public SummaryMatcherEditor(String searchString, boolean caseSensitive, boolean regex, boolean expression) {
        if (searchString == null || "".equals(searchString)) 
            fireMatchAll(); 
        else fireChanged(new SummaryMatcher(searchString, caseSensitive, regex, expression));
    }
    
}
