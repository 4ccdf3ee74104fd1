package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owning frame's refreshEvents; holds no state of its own.
 */
final class RefreshEventsListener implements ActionListener
{
    private EventListFrame owner;
    
    RefreshEventsListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.refreshEvents();
    }
}
