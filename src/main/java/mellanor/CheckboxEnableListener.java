package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckboxEnableListener implements ActionListener {
	private CopyMoveDialog owner;

	CheckboxEnableListener(CopyMoveDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final CopyMoveDialog dialog = owner;

		// The date picker is editable only when original dates are not kept.
		dialog.datePicker.setEnabled(!dialog.originalDatesBox.isSelected());
	}
}
