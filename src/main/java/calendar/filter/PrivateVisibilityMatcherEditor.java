/*
 * Installs the private-or-confidential visibility matcher once, when the editor is constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class PrivateVisibilityMatcherEditor extends AbstractMatcherEditor {
    
    public PrivateVisibilityMatcherEditor() {
        fireChanged(new PrivateVisibilityMatcher());
    }
    
}
