/*
 * Forwards the triggering action straight to the owning frame's applyCalendarChange, ignoring the
 * event's contents and keeping no state.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalendarChangeListener implements ActionListener
{
    private EventListFrame owner;
    
    CalendarChangeListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.applyCalendarChange();
    }
}
