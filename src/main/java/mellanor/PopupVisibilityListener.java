/*
 * Defers setup of the table's popup menu to PopupMenuConfigurer through invokeLater, so the popup
 * has been placed before its position is read.
 */
package mellanor;

import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupVisibilityListener implements PopupMenuListener {
    /**
     * Package-visible so the configurer can reach the frame.
     */
    final EventListFrame owner;

    PopupVisibilityListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        SwingUtilities.invokeLater(new PopupMenuConfigurer(this, e));
    }

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public final void popupMenuCanceled(PopupMenuEvent e) {
    }
}
