package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener implements ActionListener {

	private CopyMoveDialog dialog;

	HideDialogListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Only hides the dialog; the chosen action and settings are left as they were.
		dialog.setVisible(false);
	}
}
