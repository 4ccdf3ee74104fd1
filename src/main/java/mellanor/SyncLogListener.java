package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owning frame's syncAndScrollLog; holds no state of its own.
 */
final class SyncLogListener implements ActionListener
{
    private EventListFrame owner;
    
    SyncLogListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.syncAndScrollLog();
    }
}
