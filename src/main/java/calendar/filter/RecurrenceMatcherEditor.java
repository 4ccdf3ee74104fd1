/*
 * Installs a recurrence matcher for the singlesOnly flag when the editor is constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class RecurrenceMatcherEditor extends AbstractMatcherEditor {

    public RecurrenceMatcherEditor(boolean singlesOnly) {
        fireChanged(new RecurrenceMatcher(singlesOnly));
    }
    
}
