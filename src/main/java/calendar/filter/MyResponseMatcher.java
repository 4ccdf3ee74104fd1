/*
 * Passes events where the signed-in account appears among the attendees with the given response
 * status. Entries flagged as organizer are skipped, so an event the user organizes passes only
 * through a different matching entry.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.api.services.calendar.model.EventAttendee;

import mellanor.EventEditor;
import mellanor.MellaNor;

final class MyResponseMatcher implements Matcher {
    
    private String responseStatus;
    
    public MyResponseMatcher(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        boolean result = false;

        // No attendee list means the user cannot have responded.
        if (event.event.getAttendees() == null) return false;
        for (EventAttendee attendee : event.event.getAttendees()) {
            if (MellaNor.googleAccountEmail.equals(attendee.getEmail()) &&
                    responseStatus.equals(attendee.getResponseStatus())) {
                if (attendee.getOrganizer() != null && attendee.getOrganizer()) continue;
                result = true;
            }
        }
        
        return result;
    }

}
