/*
 * Enables the specific hour and minute spinners only while the dialog's original-times box is
 * unchecked; both always change together on each action.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InverseEnableListener implements ActionListener {

	private CopyMoveDialog dialog;

	InverseEnableListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		dialog.specificHourSpinner.setEnabled(!dialog.originalTimesBox.isSelected());
		dialog.specificMinuteSpinner.setEnabled(!dialog.originalTimesBox.isSelected());
	}
}
