package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConditionalEnableListener implements ActionListener {
	private CopyMoveDialog owner;

	ConditionalEnableListener(CopyMoveDialog owner) {
		this.owner = owner;
	}


	@Override
	public final void actionPerformed(final ActionEvent e) {
		final CopyMoveDialog dialog = owner;

		// Overridden just below when shifting is off, so Move is disabled only when both boxes are
		// checked.
		dialog.moveButton.setEnabled(!dialog.multipleShiftBox.isSelected() && dialog.shiftEventsBox.isSelected());

		if (!dialog.shiftEventsBox.isSelected()) {
			dialog.moveButton.setEnabled(true);
		}
	}
}
