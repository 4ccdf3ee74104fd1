/*
 * Installs the flag-based status matcher once, when the editor is constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class EventStatusMatcherEditor extends AbstractMatcherEditor {
    
    public EventStatusMatcherEditor() {
        fireChanged(new EventStatusMatcher());
    }
    
}
