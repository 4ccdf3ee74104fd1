/*
 * Glazed Lists matcher that keeps an event when the search text is found in its attendee list
 * rendered as JSON. The four settings are fixed at construction. Each call to matches uses one
 * mode, checked in this order: an advanced expression, then a regular expression, then a plain
 * substring test.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mellanor.EventEditor;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class AttendeesMatcher implements Matcher {

  private String text;
  private boolean caseSensitive;
  private boolean regex;
  private boolean advanced;

  public AttendeesMatcher(String text, boolean caseSensitive, boolean regex, boolean advanced) {
    this.text = text;
    this.caseSensitive = caseSensitive;
    this.regex = regex;
    this.advanced = advanced;
  }

  @Override
  public boolean matches(Object item) {
    
    EventEditor evt = (EventEditor)item;

    final List attendees = evt.event.getAttendees();
    // Without HTML escaping, so an apostrophe or ampersand stays as written.
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    // Field names are part of the JSON too, so text matching one of them hits every event that has
    // attendees; a null list serializes as the word null.
    final String json = gson.toJson(attendees);
    
    if (advanced) {
      SearchParser sp = new SearchParser();
      // The expression is parsed again for every event tested.
      SearchNode node = sp.parse(this.text);
      return node.matches(json);
    }

    if (regex) {
      Pattern pattern;
      try {
        // Compiled without flags, so caseSensitive has no effect here; an invalid pattern rejects
        // every event.
        pattern = Pattern.compile(text);
      } catch (PatternSyntaxException ex) {
        return false;
      }
      java.util.regex.Matcher matcher = pattern.matcher(json);
      return matcher.find();
    }

    if (caseSensitive)
      return json.contains(text);
    return json.toLowerCase(Locale.ROOT).contains(text.toLowerCase(java.util.Locale.ROOT));
  }
}
