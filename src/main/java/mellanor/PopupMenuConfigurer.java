/*
 * Adjusts the event table's context menu just after it opens: it selects the row under the menu
 * and shows or hides the first four menu items to fit that row's event. It runs later on the event
 * dispatch thread, scheduled by PopupVisibilityListener, and relies on items 0 to 3 being in a
 * fixed order.
 */
package mellanor;

import com.google.api.services.calendar.model.Event;

import java.awt.Point;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;

final class PopupMenuConfigurer implements Runnable {
    private PopupMenuEvent event;
    private PopupVisibilityListener listener;

    PopupMenuConfigurer(PopupVisibilityListener listener, PopupMenuEvent event) {
        this.listener = listener;
        this.event = event;
    }

    public final void run() {
        JPopupMenu popupMenu = (JPopupMenu) this.event.getSource();
        JTable table = (JTable) popupMenu.getInvoker();
        // The popup's top-left corner, converted to table coordinates, finds the row it was opened
        // over; selecting that row lets the link openers use getSelectedRow.
        Point popupPosition = new Point(0, 0);
        popupPosition = SwingUtilities.convertPoint(popupMenu, popupPosition, table);
        int row = table.rowAtPoint(popupPosition);
        if (row >= 0) {
            table.setRowSelectionInterval(row, row);
            EventEditor event = this.listener.owner.filteredEvents.get(row);
            // Locked or checked events get all four items hidden, and a row of -1 leaves the items
            // as last set. Item 1 needs a non-empty recurrence list and item 2 a meeting link
            // containing "https".
            if (!event.locked && !event.checked) {
                Event eventAsset = event.event;
                List rrules = eventAsset.getRecurrence();
                String meetURL = eventAsset.getHangoutLink();
                popupMenu.getComponent(0).setVisible(true);
                popupMenu.getComponent(3).setVisible(true);
                if (rrules != null && rrules.size() > 0) {
                    popupMenu.getComponent(1).setVisible(true);
                } else {
                    popupMenu.getComponent(1).setVisible(false);
                }

                if (meetURL != null && meetURL.contains("https")) {
                    popupMenu.getComponent(2).setVisible(true);
                } else {
                    popupMenu.getComponent(2).setVisible(false);
                }

                popupMenu.pack();
            } else {
                popupMenu.getComponent(0).setVisible(false);
                popupMenu.getComponent(1).setVisible(false);
                popupMenu.getComponent(2).setVisible(false);
                popupMenu.getComponent(3).setVisible(false);
            }
        }

    }
}
