/*
 * Forwards the triggering action straight to the owning frame's enforceTimeRangeBounds, ignoring
 * the event's contents and keeping no state.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeRangeBoundsListener implements ActionListener
{
    private EventListFrame owner;
    
    TimeRangeBoundsListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.enforceTimeRangeBounds();
    }
}
