/*
 * Passes events whose visibility is exactly private or confidential, compared case-sensitively; a
 * missing visibility value never matches.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class PrivateVisibilityMatcher implements Matcher {
    
    public PrivateVisibilityMatcher() {
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        if (event.event.getVisibility() == null) return false;
        else return event.event.getVisibility().equals("private") || event.event.getVisibility().equals("confidential");
    }

}
