package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attaching this listener leaves the dialog unchanged when the event fires.
 */
final class SpecificDateIdleListener implements ActionListener {
	private CopyMoveDialog owner;

	SpecificDateIdleListener(CopyMoveDialog owner) {
		this.owner = owner;
	}


	/**
	 * Does nothing; the dialog reference is never used.
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
	}
}
