/*
 * Marks the dialog's action as a move, resolves the chosen calendar name to an id, saves settings
 * and hides the dialog.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveListener implements ActionListener {
	private CopyMoveDialog dialog;

	MoveListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

        String destinationName = dialog.destinationCombo.getSelectedItem().toString();

        // Only the second scope entry counts as highlightedOnly.
        dialog.highlightedOnly = (dialog.scopeCombo.getSelectedIndex() == 1);

        dialog.action = "move";

        // Resolve the selected calendar name to its id
        for (final CalendarEntry ce : CalendarManager.getCalendarEntries()) {
            if (ce.value.equals(destinationName)) {
                dialog.destinationId = ce.key;
            }
        }

        // Only a known id is stored, so an unresolved name leaves the saved destination setting
        // untouched.
        if (dialog.destinationId != null) {
            MellaNor.getSettings().setString("copyMoveDestCalId", dialog.destinationId);
        }

        // Save copy/move source settings
        MellaNor.getSettings().setBoolean("copyMoveSameAsSource", dialog.sameAsSourceBox.isSelected());
        dialog.saveSettings();

        dialog.setVisible(false);
	}
}
