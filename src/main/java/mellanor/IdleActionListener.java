/*
 * Receives action events and does nothing with them, so a control it is attached to triggers no
 * behaviour.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdleActionListener implements ActionListener
{
    private EventListFrame owner;
    
    IdleActionListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent)
    {
        // Intentionally does nothing.
    }
}
