package mellanor;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

//Launch a browser when user clicks on the link in the quota message
final class MessageLinkListener implements HyperlinkListener
{
    /**
     * Opens activated hyperlinks in the system browser. The dialog field is stored but never read
     * here.
     */
    private ProgressDialog dialog=null;//reference to the ProgressDialog
    //sole constructor
    MessageLinkListener(ProgressDialog dlg)
    {
        dialog=dlg;
    }
    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent e)
    {
        if(e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
        {
            try
            {
                // Rebuilding a URL from the string and converting it to a URI can throw
                // URISyntaxException for malformed links. The browse call throws IOException if no
                // browser can be started.
                Desktop.getDesktop().browse(new URL(e.getURL().toString()).toURI());//open uri     
            }
            catch(IOException|URISyntaxException ex)
            {
                // Failures are silent unless debug mode is on, so a link that does nothing gives
                // the user no message.
                if(MellaNor.debugMode)
                {
                    MellaNor.logger.log(Level.WARNING,"Error Opening Browser", ex);
                }
            }
        }
    }
}
