/*
 * Matcher editor that installs one fixed filter at construction, keeping events whose visibility
 * is unset or default.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class DefaultPrivacyMatcher extends AbstractMatcherEditor {
  
  public DefaultPrivacyMatcher() {
    this.fireChanged(new DefaultVisibilityMatcher());
  }
}
