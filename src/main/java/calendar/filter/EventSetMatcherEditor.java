/*
 * An empty collection makes the editor match everything without building a set matcher; otherwise
 * the values become an EventSetMatcher.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import java.util.Collection;

public final class EventSetMatcherEditor extends AbstractMatcherEditor {

    public EventSetMatcherEditor(Collection values) {
        if (values.isEmpty()) {
            fireMatchAll();
        } else {
            fireChanged(new EventSetMatcher(values));
        }
    }
}
