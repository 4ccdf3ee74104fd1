/*
 * Filters events by the combined response state of their attendees: open when anyone still needs
 * to act, full when everyone accepted, empty when everyone declined. Events without an attendee
 * list never match, and an unknown status returns false.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.api.services.calendar.model.EventAttendee;

import mellanor.EventEditor;

final class ResponseStatusMatcher implements Matcher {
    
    private String status;
    
    public ResponseStatusMatcher(String status) {
        this.status = status;
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        boolean result = false;
        
        switch (status) {
            case "open":
                if (event.event.getAttendees() == null) return false;
                for (EventAttendee attendee : event.event.getAttendees()) {
                    // The first attendee still needing action is enough.
                    if ("needsAction".equals(attendee.getResponseStatus()))
                        return true;
                }
                break;
            case "full":
                if (event.event.getAttendees() == null) return false;
                // Starts true and any non-accepted attendee clears it, so an empty attendee list
                // counts as full.
                result = true;
                for (EventAttendee attendee : event.event.getAttendees()) {
                    if (!"accepted".equals(attendee.getResponseStatus()))
                        result = false;
                }
                break;
            case "empty":
                if (event.event.getAttendees() == null) return false;
                // Same all-or-nothing scan for declines; an empty list also counts as empty.
                result = true;
                for (EventAttendee attendee : event.event.getAttendees()) {
                    if (!"declined".equals(attendee.getResponseStatus()))
                        result = false;
                }
                break;
        }
        return result;
    }

}
