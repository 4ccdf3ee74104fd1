/*
 * Opens the event's Meet link in the system browser on click. It reads the link from the wrapped
 * event's getHangoutLink and passes it through URL and URI to Desktop.browse. A failure is logged
 * only when debug mode is on.
 */
package mellanor;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;

final class OpenMeetListener implements ActionListener {

    private EventFormDialog owner;

    OpenMeetListener(EventFormDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String eventLink = owner.event.event.getHangoutLink();

        // A null or empty link means the event has no Meet link, so nothing opens.
        if (eventLink != null && !eventLink.equals("")) {
            try {
                // A badly formed link string raises MalformedURLException, which is an
                // IOException, so the catch below handles it too.
                Desktop.getDesktop().browse(
                        new URL(eventLink).toURI());
            } catch (IOException | URISyntaxException e) {
                // Without debug mode, the failure leaves no trace and the browser simply does not
                // open.
                if (MellaNor.debugMode) {
                    MellaNor.logger.log(Level.WARNING, "Error Opening Meet Online", e);
                }
            }
        }
    }
}
