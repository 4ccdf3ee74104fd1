/*
 * Action listener for the Cancel button that closes its VersionDialog with result 0, like Escape
 * and window closing.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VersionCancelListener implements ActionListener
{
	private VersionDialog dialog;
	
	VersionCancelListener(VersionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/* ActionListener */	
	public final void actionPerformed(ActionEvent event)
	{
		dialog.closeWithResult(0);
	}//actionPerformed	
	
}
