/*
 * Forwards the triggering action straight to the owning frame's applyEventFilter, passing nothing
 * from the event and keeping no state.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyEventFilterListener implements ActionListener
{
    private EventListFrame owner;
    
    ApplyEventFilterListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.applyEventFilter();
    }
}
