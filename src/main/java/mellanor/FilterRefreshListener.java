package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owning frame's applyTimeFilters; holds no state of its own.
 */
final class FilterRefreshListener implements ActionListener
{
    private EventListFrame owner;
    
    FilterRefreshListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.applyTimeFilters();
    }
}
