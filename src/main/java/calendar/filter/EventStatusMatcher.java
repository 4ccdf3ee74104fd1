/*
 * Passes events by editing flags checked in priority order: a locked event never passes, a checked
 * one always does, and otherwise any of modified, pinned or selected is enough.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class EventStatusMatcher implements Matcher {
    
    public EventStatusMatcher() {
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        if (event.locked) return false;
        if (event.checked) return true;
        if (!event.modified && !event.pinned && !event.selected)
            return false;
        else return true;
    }

}
