package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owning frame's exportICal; holds no state of its own.
 */
final class ICalExportListener implements ActionListener
{
    private EventListFrame owner;
    
    ICalExportListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.exportICal();
    }
}
