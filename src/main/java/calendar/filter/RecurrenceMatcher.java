package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class RecurrenceMatcher implements Matcher {
    
    private final boolean wantRecurrence;

    public RecurrenceMatcher(boolean wantRecurrence) {
        this.wantRecurrence = wantRecurrence;
    }

    /**
     * A null recurrence list makes this return wantRecurrence, so true selects non-recurring
     * events. The flag's name reads the other way.
     */
    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        if (event.event.getRecurrence() == null) {
            if (wantRecurrence) return true;
            else return false;
        } else {
            if (wantRecurrence) return false;
            else return true;
        }
    }

}
