/*
 * Passes events whose hangout-link presence equals the flag; != binds tighter than ==, so the test
 * is (link != null) == hasHangout.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class HangoutMatcher implements Matcher {
    
    private boolean hasHangout;
    
    public HangoutMatcher(boolean hasHangout) {
        this.hasHangout = hasHangout;
    }
    
    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        if (event.event.getHangoutLink() != null == hasHangout) return true;
        else return false;
    }
	
}
