/*
 * A null or empty search string makes the editor match every event, including those without a
 * location; otherwise a LocationMatcher is installed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class LocationMatcherEditor extends AbstractMatcherEditor {
    
    public LocationMatcherEditor(String searchString, boolean caseSensitive, boolean regex, boolean expression) {
        if (searchString == null || "".equals(searchString)) 
            fireMatchAll(); 
        else fireChanged(new LocationMatcher(searchString, caseSensitive, regex, expression));
    }

}
