/*
 * Swing action that closes its VersionDialog with result 0, the same code Cancel and window
 * closing use.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction extends AbstractAction
{
	private VersionDialog dialog;

	CancelAction(VersionDialog dialog)
	{
		this.dialog = dialog;
	}

	/* AbstractAction */
	public final void actionPerformed(ActionEvent event)
	{
		dialog.closeWithResult(0);
	}
}
