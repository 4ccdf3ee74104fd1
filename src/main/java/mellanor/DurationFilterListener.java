/*
 * Refills the frame's duration choices from the duration filter combo. Index 5 or above calls
 * populateDurations(false), and lower indices call populateDurations(true) only when durationBox
 * holds exactly one entry.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DurationFilterListener implements ActionListener
{
    private EventListFrame frame;
    
    DurationFilterListener(EventListFrame frame)
    {
        this.frame = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        if (frame.durationFilterCombo.getSelectedIndex() > 4)
        {
            frame.populateDurations(false);
        }
        else if (frame.durationBox.getModel().getSize() == 1)
        {
            frame.populateDurations(true);
        }
    }
}
