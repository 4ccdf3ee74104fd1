/*
 * Passes only events whose visibility string equals public exactly; a null visibility, or any
 * other value, is rejected.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class PublicVisibilityMatcher implements Matcher {
    
    public PublicVisibilityMatcher() {
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        if (event.event.getVisibility() == null) return false;
        else return event.event.getVisibility().equals("public");
    }

}
