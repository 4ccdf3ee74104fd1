/*
 * Accepts the color chooser dialog when Enter is released, as the OK listener does: it marks the
 * dialog accepted, stores the selected entry's text as colorHex and hides it; pressed and typed
 * events are ignored.
 */
package mellanor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EnterKeyListener implements KeyListener {

    private ColorChooserDialog dialog;

    EnterKeyListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyTyped(final KeyEvent e) {
    }

    @Override
    public final void keyPressed(final KeyEvent e) {
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.accepted = true;
            dialog.colorHex = dialog.colorCombo.getSelectedItem().toString();
            dialog.setVisible(false);
        }
    }
}
