/*
 * On every mouse click it calls setCompactHeader on the owning frame, always passing true.
 */
package mellanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HintClickListener extends MouseAdapter
{
    private EventListFrame owner;
    
    HintClickListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void mouseClicked(final MouseEvent event)
    {
        this.owner.setCompactHeader(true);
    }
}
