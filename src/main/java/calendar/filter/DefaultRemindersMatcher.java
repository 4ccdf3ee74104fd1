package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class DefaultRemindersMatcher extends AbstractMatcherEditor {
  
  /**
   * Installs a fixed filter, once, that keeps events using default reminders.
   */
  public DefaultRemindersMatcher() {
    this.fireChanged(new DefaultRemindersMatcher2());
  }
}
