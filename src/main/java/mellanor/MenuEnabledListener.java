/*
 * When the menu is selected, enables the three row actions only while the event table has a
 * selected row, and the reminders-preset item only when a stored JSON string is present.
 */
package mellanor;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class MenuEnabledListener implements MenuListener {
    private EventListFrame owner;

    MenuEnabledListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void menuSelected(MenuEvent e) {
        owner.markSelectedItem.setEnabled(owner.eventTable.getSelectedRowCount() > 0);
        owner.downloadRepeatItem.setEnabled(owner.eventTable.getSelectedRowCount() > 0);
        owner.unmarkSelectedItem.setEnabled(owner.eventTable.getSelectedRowCount() > 0);
        String json = owner.settings.getString("customRemindersJSON", "");
        // The length test disables the item for stored values such as "" or "[]".
        owner.applyRemindersPresetItem.setEnabled(json.length() > 4);
    }

    public final void menuDeselected(MenuEvent e) {}

    public final void menuCanceled(MenuEvent e) {}
}
