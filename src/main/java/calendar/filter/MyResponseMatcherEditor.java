/*
 * Installs a matcher for the given response status of the signed-in account at construction.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class MyResponseMatcherEditor extends AbstractMatcherEditor {
    
    public MyResponseMatcherEditor(String responseStatus) {
        fireChanged(new MyResponseMatcher(responseStatus));
    }
    
}
