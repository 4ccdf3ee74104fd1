/*
 * Keeps an event whose visibility is unset or exactly the string default. Any other value is
 * rejected, and the comparison is case sensitive.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class DefaultVisibilityMatcher implements Matcher {

  public DefaultVisibilityMatcher() {
  }

  @Override
  public boolean matches(Object item) {
    EventEditor evt = (EventEditor)item;
    if (evt.event.getVisibility() == null)
      return true;
    return evt.event.getVisibility().equals("default");
  }
  
}
