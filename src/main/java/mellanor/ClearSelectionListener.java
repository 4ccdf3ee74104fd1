package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owning frame's clearTableSelection; holds no state of its own.
 */
final class ClearSelectionListener implements ActionListener
{
    private EventListFrame owner;
    
    ClearSelectionListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        // This also refreshes the counters, so the Selected label drops to 0.
        this.owner.clearTableSelection();
    }
}
