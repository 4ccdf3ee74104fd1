/*
 * Publishes one DefaultRemindersMatcher at construction, for the events window's Default Reminders
 * filter choice.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class DefaultRemindersMatcherEditor extends AbstractMatcherEditor {
  
  public DefaultRemindersMatcherEditor() {
    this.fireChanged(new DefaultRemindersMatcher());
  }
}
