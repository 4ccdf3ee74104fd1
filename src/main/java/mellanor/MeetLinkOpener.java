/*
 * Opens the meeting link of the event in the row selected in the popup's table using the desktop
 * browser; an empty link is ignored and errors go to the log area.
 */
package mellanor;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

final class MeetLinkOpener implements ActionListener {
    private EventListFrame owner;

    MeetLinkOpener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // The menu item's parent is the popup, whose invoker is the event table; the row selected
        // when the popup opened picks the event.
        JPopupMenu popup = (JPopupMenu) ((Component) actionEvent.getSource()).getParent();
        JTable table = (JTable) popup.getInvoker();
        int row = table.getSelectedRow();
        EventEditor event = (EventEditor) this.owner.filteredEvents.get(row);
        String link = event.event.getHangoutLink();
        if (!link.equals("")) {
            try {
                Desktop.getDesktop().browse((new URL(link)).toURI());
            } catch (IOException | URISyntaxException e) {
                owner.logArea.append("Error Opening Meet Online: " + e + "\n");
                if (MellaNor.debugMode) MellaNor.logger.log(Level.WARNING, "Error Opening Meet Online", e);
            }
        }

    }
}
