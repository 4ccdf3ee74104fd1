package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdleActionListener2 implements ActionListener {
	private CopyMoveDialog owner;

	IdleActionListener2(CopyMoveDialog owner) {
		this.owner = owner;
	}


	/**
	 * Does nothing; the dialog reference is read but never used.
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		final CopyMoveDialog dialog = owner;
	}
}
