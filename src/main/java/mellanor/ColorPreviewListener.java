/*
 * Tints the dialog's color combo box with the color its selected entry names, then moves focus to
 * the set-color button.
 */
package mellanor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorPreviewListener implements ActionListener {

    private ColorChooserDialog dialog;

    ColorPreviewListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        if (dialog.colorCombo.getSelectedItem() != null) {
            try {
                // Color.decode parses text like "#33b679"; text it cannot parse throws
                // NumberFormatException, keeping the old background.
                Color selectedColor = Color.decode(dialog.colorCombo.getSelectedItem().toString());
                dialog.colorCombo.setBackground(selectedColor);
            } catch (NumberFormatException ignored) {}
        }

        dialog.setColorButton.requestFocus();
    }
}
