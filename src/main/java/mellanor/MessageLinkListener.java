package mellanor;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

//Launch a browser when user clicks on the link in the quota message
final class MessageLinkListener implements HyperlinkListener
{
    /**
     * Opens activated hyperlinks in the system browser, the way BrowserLinkListener does for the
     * RRULE dialog; that listener never reads its dialog, so it is given none.
     */
    private final BrowserLinkListener browser = new BrowserLinkListener(null);

    MessageLinkListener(ProgressDialog dlg)
    {
    }
    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent e)
    {
        // Every hyperlink event is passed on unfiltered, whatever its type.
        browser.hyperlinkUpdate(e);
    }
}
