/*
 * Window listener that treats closing the VersionDialog window as a cancel, closing it with result
 * 0.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseListener extends WindowAdapter
{
	private VersionDialog dialog;

	CloseListener(VersionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/* WindowAdapter */	
	public final void windowClosing(WindowEvent event)
	{
		dialog.closeWithResult(0);
	}
}
