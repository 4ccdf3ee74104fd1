/*
 * Selects every entry in the frame's calendar list, for example indices 0 to 2 for three
 * calendars. An empty list gives lastIndex -1 and is left alone.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllCalendarsListener implements ActionListener
{
    private EventListFrame owner;
    
    SelectAllCalendarsListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        final int lastIndex = this.owner.calendarList.getModel().getSize() - 1;
        if (lastIndex >= 0)
        {
            this.owner.calendarList.setSelectionInterval(0, lastIndex);
        }
    }
}
