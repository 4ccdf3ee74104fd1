/*
 * When the window closes, it stores the column layout and window state, then either ends the
 * process or hands the display back to the parent frame.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.prefs.BackingStoreException;

final class MainWindowClosingListener extends WindowAdapter
{
    private EventListFrame owner;
    
    MainWindowClosingListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void windowClosing(final WindowEvent event)
    {
        this.owner.saveColumnLayout();
        this.owner.saveWindowState();
        // When closeEventsQuits is set, settings are saved and the process exits with status 0, so
        // the code after this block runs only when it is off. disconnectOnQuit, off by default,
        // also clears the calendar store first.
        if (this.owner.settings.getBoolean("closeEventsQuits", false))
        {
            if (this.owner.settings.getBoolean("disconnectOnQuit", false))
            {
                CalendarManager.clearStore();
            }
            try
            {
                this.owner.settings.save();
            }
            catch (BackingStoreException ex)
            {
                MellaNor.logger.log(Level.SEVERE, "Error Saving Options", ex);
            }
            System.exit(0);
        }
        try
        {
            this.owner.settings.save();
        }
        catch (BackingStoreException ex2)
        {
            MellaNor.logger.log(Level.SEVERE, "Error Saving Options", ex2);
        }
        // A failed save is only logged, so the parent frame is shown again either way.
        this.owner.parentFrame.setVisible(true);
        this.owner.setVisible(false);
        this.owner.parentFrame.toFront();
    }
}
