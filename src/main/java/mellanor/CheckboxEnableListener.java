/*
 * Each action event re-enables the dialog's date picker only while its original-dates box is
 * unchecked, and disables it otherwise.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckboxEnableListener implements ActionListener {
	private CopyMoveDialog dialog;

	CheckboxEnableListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		dialog.datePicker.setEnabled(!dialog.originalDatesBox.isSelected());
	}
}
