/*
 * Forwards the triggering action straight to the owning frame's refreshTableRows, ignoring the
 * event's contents and keeping no state.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshTableRowsListener implements ActionListener
{
    private EventListFrame owner;
    
    RefreshTableRowsListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.refreshTableRows();
    }
}
