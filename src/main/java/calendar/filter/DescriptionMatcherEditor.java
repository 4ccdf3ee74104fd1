/*
 * Publishes one DescriptionMatcher at construction from the search text and its flags; null or
 * empty text matches every event.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class DescriptionMatcherEditor extends AbstractMatcherEditor {
    
  public DescriptionMatcherEditor(String text, boolean caseSensitive, boolean regex, boolean advanced) {
    if ((text == null) || ("".equals(text)))
      this.fireMatchAll();
    else
      this.fireChanged(new DescriptionMatcher(text, caseSensitive, regex, advanced));
  }
  
}
