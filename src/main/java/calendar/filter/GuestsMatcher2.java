package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class GuestsMatcher2 extends AbstractMatcherEditor {
    
  public GuestsMatcher2(boolean trueIndication) {
    // Installs one fixed matcher built from trueIndication; it never changes afterwards.
    this.fireChanged(new GuestsMatcher(trueIndication));
  }
  
}
