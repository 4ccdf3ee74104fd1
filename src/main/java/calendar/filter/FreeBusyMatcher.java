package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class FreeBusyMatcher extends AbstractMatcherEditor {
    
  /**
   * freeOnly becomes TransparencyMatcher's negate flag: true keeps only transparent events, false
   * keeps all others.
   */
  public FreeBusyMatcher(boolean freeOnly) {
    this.fireChanged(new TransparencyMatcher(freeOnly));
  }
  
}
