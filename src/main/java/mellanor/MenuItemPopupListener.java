/*
 * Asks the owner to rebuild the given menu item's presets each time the popup is about to appear,
 * so its content is built fresh before every showing; closing and cancelling do nothing.
 */
package mellanor;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class MenuItemPopupListener implements PopupMenuListener {
    private JMenuItem item;
    private EventListFrame owner;

    MenuItemPopupListener(EventListFrame owner, JMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        this.owner.rebuildPresetMenu(this.item);
    }

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

    public final void popupMenuCanceled(PopupMenuEvent e) {}
}
