package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class DefaultRemindersMatcher2 implements Matcher {

  public DefaultRemindersMatcher2() {
  }

  @Override
  public boolean matches(Object item) {
    EventEditor evt = (EventEditor)item;

    // The Boolean from getUseDefault is unboxed, so reminders and its flag must be present.
    final boolean rv = evt.event.getReminders().getUseDefault();
    return rv;
  }
  
}
