package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class DescriptionMatcher extends AbstractMatcherEditor {
    
  public DescriptionMatcher(String text, boolean ignoreCase, boolean regex, boolean advanced) {
    // Null or empty text matches every event instead of building a matcher.
    if ((text == null) || ("".equals(text)))
      this.fireMatchAll();
    else
      this.fireChanged(new DescriptionMatcher2(text, ignoreCase, regex, advanced));
  }
  
}
