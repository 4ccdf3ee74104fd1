/*
 * Listener for one preset menu item, holding the preset's name and the item so a confirmed
 * right-click can remove the preset from FilterPresetStore and close the menu.
 */
package mellanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Right-click on a preset menu item → confirm → delete the preset.
 */
final class PresetDeleteMouseListener extends MouseAdapter {
    private EventListFrame owner;
    private String presetName;
    private JMenuItem menuItem;

    PresetDeleteMouseListener(EventListFrame owner, String presetName, JMenuItem menuItem) {
        this.owner = owner;
        this.presetName = presetName;
        this.menuItem = menuItem;
    }

    public final void mousePressed(MouseEvent e) {
        // Other buttons are left to the item's own handling.
        if (!SwingUtilities.isRightMouseButton(e)) return;
        int choice = JOptionPane.showConfirmDialog(owner,
                "Delete preset \"" + presetName + "\"?",
                "Delete Filter Preset",
                JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            FilterPresetStore.deletePreset(presetName);
            // Clearing both fields keeps the frame from pointing at a preset that no longer
            // exists.
            if (presetName.equals(owner.currentPresetName)) {
                owner.currentPresetName = null;
                owner.currentPreset = null;
            }
        }
        // Dismiss the popup menu after the dialog returns, regardless
        // of choice.
        JPopupMenu parentMenu = (JPopupMenu) menuItem.getParent();
        if (parentMenu != null) parentMenu.setVisible(false);
        // Consuming the press marks it handled for the rest of the event chain.
        e.consume();
    }
}
