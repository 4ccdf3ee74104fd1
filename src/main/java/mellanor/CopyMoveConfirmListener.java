package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyMoveConfirmListener implements ActionListener {
	private CopyMoveDialog dialog;

	CopyMoveConfirmListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

        String destinationName = dialog.destinationCombo.getSelectedItem().toString();

        // Only the second visibility entry counts as accepted.
        dialog.accepted = (dialog.visibilityCombo.getSelectedIndex() == 1);

        dialog.searchText = "move";

        // Resolve the selected calendar name to its id
        for (final SettingEntry ce : CalendarManager.getCalendarEntries()) {
            if (ce.value.equals(destinationName)) {
                dialog.destinationName = ce.key;
            }
        }

        // The stored destination id is written only when one is known.
        if (dialog.destinationName != null) {
            MellaNor.getSettings().setString("copyMoveDestCalId", dialog.destinationName);
        }

        // Save copy/move source settings
        MellaNor.getSettings().setBoolean("copyMoveSameAsSource", dialog.sameAsSourceBox.isSelected());
        // Settings are saved before hiding, so they are stored by the time the dialog closes.
        dialog.saveSettings();

        dialog.setVisible(false);
	}
}
