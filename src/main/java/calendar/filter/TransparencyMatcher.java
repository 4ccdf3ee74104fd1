/*
 * Splits events into free and busy by their transparency. With negate false it keeps busy events,
 * meaning unset or any value other than transparent; with negate true it keeps only transparent
 * ones.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

/**
 * Free/Busy
 */

final class TransparencyMatcher implements Matcher {

  private boolean negate;

  public TransparencyMatcher(boolean negate) {
    this.negate = negate;
  }

  @Override
  public boolean matches(Object item) {
    EventEditor evt = (EventEditor)item;
    if (evt.event.getTransparency() == null) { // No transparency set: treated as busy.
      if (!negate)
        return true;
      return false;
    }
    if (evt.event.getTransparency().equals("transparent")) {
      if (negate)
        return true;
      return false;
    }
    if (!negate)
      return true;
    return false;
  }
}
