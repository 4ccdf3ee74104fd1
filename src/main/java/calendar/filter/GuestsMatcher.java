/*
 * Filters events on whether they have guests besides the user, comparing that with the expected
 * flag.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class GuestsMatcher implements Matcher {
    
    private boolean expected;
    
    public GuestsMatcher(boolean expected) {
        this.expected = expected;
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        boolean actual = false;
        if (event.event.getAttendees() != null && event.event.getAttendees().size() > 0) {
            // Two or more attendees always count as guests; a single attendee counts only when not
            // marked as self, so an event listing just the user gives false.
            if (event.event.getAttendees().size() > 1) actual = true;
            else if (event.event.getAttendees().size() == 1 && !event.event.getAttendees().get(0).isSelf()) {
                actual = true;
            }
        }
        
        return (actual == expected);
    }

}
