/*
 * Syncs the dialog's move button and the interval and specific panels with its shift-events and
 * multiple-shift boxes.
 */
package mellanor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupToggleListener implements ActionListener {
	private CopyMoveDialog dialog;

	GroupToggleListener(CopyMoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		// The button is enabled unless multiple shifts are chosen, and an unchecked shift-events
		// box then forces it on.
		dialog.moveButton.setEnabled(!dialog.multipleShiftBox.isSelected());

		if (!dialog.shiftEventsBox.isSelected()) {
			dialog.moveButton.setEnabled(true);
		}

		// Panel children follow the shift-events box; only each panel's direct children are
		// visited, not deeper nested ones.
		if (!dialog.shiftEventsBox.isSelected()) {
			for (final Component c : dialog.intervalPanel.getComponents()) {
				c.setEnabled(false);
			}
			for (final Component c : dialog.specificPanel.getComponents()) {
				c.setEnabled(false);
			}
		} else {
			for (final Component c : dialog.intervalPanel.getComponents()) {
				c.setEnabled(true);
			}
			for (final Component c : dialog.specificPanel.getComponents()) {
				c.setEnabled(true);
			}
		}


	}
}
