/*
 * Recomputes the dialog's move button state from its shift-events and multiple-shift boxes on each
 * action.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConditionalEnableListener implements ActionListener {
	private CopyMoveDialog dialog;

	ConditionalEnableListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {

		dialog.moveButton.setEnabled(!dialog.multipleShiftBox.isSelected() && dialog.shiftEventsBox.isSelected());

		// An unchecked shift-events box always leaves the button enabled, whatever the
		// multiple-shift box says.
		if (!dialog.shiftEventsBox.isSelected()) {
			dialog.moveButton.setEnabled(true);
		}
	}
}
