/*
 * Enables the three duration spinners (days, hours, minutes) only while the dialog's
 * original-durations box is unchecked, so all three always switch together.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupEnableListener implements ActionListener {
	private CopyMoveDialog dialog;

	GroupEnableListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		dialog.durationDaysSpinner.setEnabled(!dialog.originalDurationsBox.isSelected());
		dialog.durationHoursSpinner.setEnabled(!dialog.originalDurationsBox.isSelected());
		dialog.durationMinutesSpinner.setEnabled(!dialog.originalDurationsBox.isSelected());
	}
}
