/*
 * Installs the public visibility matcher once, when the editor is constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class PublicVisibilityMatcherEditor extends AbstractMatcherEditor {
    
    public PublicVisibilityMatcherEditor() {
        fireChanged(new PublicVisibilityMatcher());
    }
    
}
