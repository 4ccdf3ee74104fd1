/*
 * Filters events on custom reminders: an event passes only when its having a non-empty override
 * list equals the flag and it does not use the default reminders.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

final class CustomRemindersMatcher implements Matcher {
    
    private boolean hasOverrides;
    
    public CustomRemindersMatcher(boolean hasOverrides) {
        this.hasOverrides = hasOverrides;
    }
    
    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        boolean eventHasOverrides = false;
        // Each nested if guards one null level, so a missing reminders object or override list
        // leaves the flag false.
        if (event.event.getReminders() != null)
        if (event.event.getReminders().getOverrides() != null)
        if (event.event.getReminders().getOverrides().size() > 0)
            eventHasOverrides = true;
		
        // An event without reminders has no overrides and does not use the defaults.
        return (eventHasOverrides == hasOverrides) && (event.event.getReminders() == null || !event.event.getReminders().getUseDefault());
    }
	
}
