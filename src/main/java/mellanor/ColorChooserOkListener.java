package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of ColorChooserDialog. chooseColor and ApplyColorAction check accepted after the
 * dialog returns.
 */
final class ColorChooserOkListener implements ActionListener {

    private ColorChooserDialog dialog;

    ColorChooserOkListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Set accepted and colorHex before hiding, because the caller reads them as soon as the
        // modal dialog closes.
        dialog.accepted = true;
        // The combo needs a selected item here, or toString throws.
        dialog.colorHex = dialog.colorCombo.getSelectedItem().toString();
        dialog.setVisible(false);
    }
}
