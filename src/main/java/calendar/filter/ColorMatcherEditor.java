package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Publishes a single matcher at construction for one event color, given by its hex.
 */
public final class ColorMatcherEditor extends AbstractMatcherEditor {
    
    /**
     * There is no setter, so filtering on another colour needs a new editor.
     */
    public ColorMatcherEditor(String colorHex) {
        // No listener is attached yet, so this only sets the matcher that getMatcher returns.
        fireChanged(new ColorMatcher(colorHex));
    }
    
}
