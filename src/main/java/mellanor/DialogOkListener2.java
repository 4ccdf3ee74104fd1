package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener2 implements ActionListener {

    private ColorChooserDialog dialog;

    DialogOkListener2(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Set accepted and colorName before hiding, because the caller reads them as soon as the
        // modal dialog closes.
        dialog.accepted = true;
        dialog.colorHex = dialog.colorCombo.getSelectedItem().toString();
        dialog.setVisible(false);
    }
}
