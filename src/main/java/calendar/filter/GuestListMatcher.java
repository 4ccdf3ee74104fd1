/*
 * Matcher editor for the guest text search. Null or empty text matches every event; otherwise it
 * installs one attendee matcher built from the given settings.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class GuestListMatcher extends AbstractMatcherEditor {
  
  public GuestListMatcher(String text, boolean caseSensitive, boolean regex, boolean advanced) {
    if ((text == null) || ("".equals(text)))
      this.fireMatchAll();
    else
      this.fireChanged(new AttendeesMatcher(text, caseSensitive, regex, advanced));
  }
  
}
