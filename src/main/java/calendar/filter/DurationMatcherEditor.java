/*
 * Matcher editor that installs a single fixed duration filter at construction, built from the
 * range text and comparator index.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class DurationMatcherEditor extends AbstractMatcherEditor {
  
  public DurationMatcherEditor(String rangeText, int comparatorIndex) {
    this.fireChanged(new DurationMatcher(rangeText, comparatorIndex));
  }
}
