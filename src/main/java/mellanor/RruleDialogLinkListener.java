package mellanor;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

//Launch a browser when user clicks on Rrule http link in dialog
final class RruleDialogLinkListener implements HyperlinkListener
{
    /**
     * Same behaviour as BrowserLinkListener. The editor and dialog references are kept but unused.
     */
    private RruleCellEditor editor;//reference to RruleCellEditor
    private RruleCellDialog dialog;//reference to RruleCellDialog


    //Constructor
    RruleDialogLinkListener(final RruleCellDialog dlg, final RruleCellEditor cellEditor)
    {
        dialog=dlg;
        editor=cellEditor;
    }

    //Launch browser automatically on click
    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent e)
    {
        if(e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
        {
            try
            {
                // The URL-to-URI conversion may throw URISyntaxException, and browse throws
                // IOException when no browser launches.
                Desktop.getDesktop().browse(new URL(e.getURL().toString()).toURI());//open uri     
            }
            catch(IOException|URISyntaxException ex)
            {
                // Outside debug mode, errors are dropped and clicking the link does nothing
                // visible.
                if(MellaNor.debugMode)
                {
                    MellaNor.logger.log(Level.WARNING,"Error Opening Browser", ex);
                }
            }
        }
    }
}
