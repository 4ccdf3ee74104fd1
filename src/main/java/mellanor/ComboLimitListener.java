/*
 * Keeps the text filter in range: when the method combo is at index 2 and the filter is at 6 or
 * higher, say 8, the filter resets to index 1.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboLimitListener implements ActionListener
{
    private EventListFrame frame;
    
    ComboLimitListener(EventListFrame frame)
    {
        this.frame = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        if (frame.textMethodCombo.getSelectedIndex() == 2 && frame.textFilterCombo.getSelectedIndex() > 5)
        {
            frame.textFilterCombo.setSelectedIndex(1);
        }
    }
}
