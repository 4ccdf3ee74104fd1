/*
 * Installs a matcher for the given overall attendee response state when constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class ResponseStatusMatcherEditor extends AbstractMatcherEditor {
    
    public ResponseStatusMatcherEditor(String status) {
        fireChanged(new ResponseStatusMatcher(status));
    }
    
}
