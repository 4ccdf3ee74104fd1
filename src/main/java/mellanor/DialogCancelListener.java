package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCancelListener implements ActionListener {

    private ColorChooserDialog dialog;

    DialogCancelListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Leaves colorHex untouched, so the caller must check accepted before using it.
        dialog.accepted = false;
        dialog.setVisible(false);
    }
}
