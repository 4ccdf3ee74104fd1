/*
 * Installs a hangout matcher for the given flag when the editor is constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class HangoutMatcherEditor extends AbstractMatcherEditor {
    
    public HangoutMatcherEditor(boolean hasHangout) {
        fireChanged(new HangoutMatcher(hasHangout));
    }
    
}
