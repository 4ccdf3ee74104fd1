package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class DefaultRemindersMatcher implements Matcher {

  public DefaultRemindersMatcher() {
  }

  @Override
  public boolean matches(Object item) {
    EventEditor evt = (EventEditor)item;

    // An event without reminders does not use the defaults; the flag of present reminders is
    // unboxed, so it must be set.
    return evt.event.getReminders() != null && evt.event.getReminders().getUseDefault();
  }
  
}
