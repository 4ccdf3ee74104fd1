package mellanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Any click on the source switches the owner to the compact header; clicks never undo it.
 */
final class MouseClickListener2 extends MouseAdapter
{
    private EventListFrame owner;
    
    MouseClickListener2(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void mouseClicked(final MouseEvent event)
    {
        this.owner.setCompactHeader(true);
    }
}
