/*
 * Separates recurring events from single ones by whether the recurrence list is null; an empty but
 * present list still counts as recurring.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class RecurrenceMatcher implements Matcher {
    
    private final boolean singlesOnly;

    public RecurrenceMatcher(boolean singlesOnly) {
        this.singlesOnly = singlesOnly;
    }

    /**
     * A null recurrence list makes this return singlesOnly, so true selects non-recurring
     * events.
     */
    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        if (event.event.getRecurrence() == null) {
            if (singlesOnly) return true;
            else return false;
        } else {
            // A present recurrence list passes only when singlesOnly is false.
            if (singlesOnly) return false;
            else return true;
        }
    }

}
