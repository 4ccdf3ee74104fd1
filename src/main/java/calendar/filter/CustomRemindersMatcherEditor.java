/*
 * Installs a reminders matcher built from the override flag as soon as the editor is constructed.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class CustomRemindersMatcherEditor extends AbstractMatcherEditor {
    
    public CustomRemindersMatcherEditor(boolean hasOverrides) {
        fireChanged(new CustomRemindersMatcher(hasOverrides));
    }
    
}
