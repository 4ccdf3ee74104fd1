package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

public final class GuestsMatcherEditor extends AbstractMatcherEditor {
    
  public GuestsMatcherEditor(boolean trueIndication) {
    // Installs one fixed matcher built from trueIndication; it never changes afterwards.
    this.fireChanged(new GuestsMatcher(trueIndication));
  }
  
}
