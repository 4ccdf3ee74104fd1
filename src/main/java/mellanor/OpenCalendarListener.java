/*
 * Opens the event's web page in the system browser on click. The link comes from the wrapped
 * event's getHtmlLink. An empty link does nothing, and a failed open is reported only in debug
 * mode.
 */
package mellanor;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;

final class OpenCalendarListener implements ActionListener {

    private EventFormDialog owner;

    OpenCalendarListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        String eventLink = owner.event.event.getHtmlLink();

        if (!eventLink.equals("")) {
            try {
                // A malformed link throws MalformedURLException, a subclass of IOException, so the
                // catch below handles it along with browser failures.
                Desktop.getDesktop().browse(
                        new URL(eventLink).toURI());
            } catch (IOException | URISyntaxException e) {
                // Outside debug mode, errors are dropped and the click has no visible effect.
                if (MellaNor.debugMode) {
                    MellaNor.logger.log(Level.WARNING, "Error Opening Event Online", e);
                }
            }
        }
    }

}
