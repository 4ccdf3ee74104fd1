package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener implements ActionListener {

	private CopyMoveDialog owner;

	HideDialogListener(CopyMoveDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final CopyMoveDialog dialog = owner;
		// Only hides the dialog; the accepted flag and settings are left as they were.
		dialog.setVisible(false);
	}
}
