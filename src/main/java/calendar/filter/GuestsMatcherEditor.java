package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Other-filters choices 3, Has Guests, and 4, No Guests, pass true and false.
 */
public final class GuestsMatcherEditor extends AbstractMatcherEditor {
    
  public GuestsMatcherEditor(boolean hasGuests) {
    // Installs one fixed matcher built from hasGuests; it never changes afterwards.
    this.fireChanged(new GuestsMatcher(hasGuests));
  }
  
}
