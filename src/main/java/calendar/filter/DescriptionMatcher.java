/*
 * Glazed Lists matcher that keeps an event whose description contains the search text. Settings
 * are fixed at construction. Each test first rejects events without a description, then uses one
 * mode in order: advanced expression, regular expression, or substring with optional case folding.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class DescriptionMatcher implements Matcher {

  private String text;
  private boolean caseSensitive;
  private boolean regex;
  private boolean advanced;

  public DescriptionMatcher(String text, boolean caseSensitive, boolean regex, boolean advanced) {
    this.text = text;
    this.caseSensitive = caseSensitive;
    this.regex = regex;
    this.advanced = advanced;
  }

  @Override
  public boolean matches(Object item) {
    EventEditor evt = (EventEditor)item;
    final String description = evt.event.getDescription();
    // A missing or empty description fails in every mode, even for a pattern such as .* that would
    // match empty text.
    if ((description == null) || ("".equals(description)))
      return false;

    if (advanced) {
      SearchParser sp = new SearchParser();
      SearchNode node = sp.parse(this.text);
      return node.matches(description);
    }

    if (regex) {
      Pattern pattern;
      try {
        // Compiled without flags, so caseSensitive has no effect here; an invalid pattern rejects
        // every event instead of throwing.
        pattern = Pattern.compile(text);
      } catch (PatternSyntaxException ex) {
        return false;
      }
      java.util.regex.Matcher matcher = pattern.matcher(description);
      return matcher.find();
    }

    if (caseSensitive)
      return description.contains(text);
    // Both sides are lowered with the root locale, so folding does not depend on the user's
    // default locale.
    return description.toLowerCase(Locale.ROOT).contains(text.toLowerCase(java.util.Locale.ROOT));
  }
  
}
