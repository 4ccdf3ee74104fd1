/*
 * Hides the owning frame, but first asks through a modal CalendarWarningDialog when the
 * showWarnings setting is on or absent.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class CloseWindowListener implements ActionListener
{
    private EventListFrame owner;
    
    CloseWindowListener(final EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent)
    {
        if (MellaNor.getSettings().getBoolean("showWarnings", true))
        {
            final CalendarWarningDialog calendarWarningDialog = new CalendarWarningDialog(new JFrame(), true);
            calendarWarningDialog.setLocationRelativeTo(this.owner);
            calendarWarningDialog.setVisible(true);
            // The modal dialog blocks until it is dismissed. Only a result of 1 hides the frame,
            // and any other result leaves it showing.
            if (calendarWarningDialog.result == 1)
            {
                this.owner.hideWindow();
            }
        }
        else
        {
            this.owner.hideWindow();
        }
    }
}
