/*
 * Action listener for the Download button; it closes its VersionDialog with result 1, while the
 * cancel paths leave 0.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadListener implements ActionListener
{
	private VersionDialog dialog;	
	
	DownloadListener(VersionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/* ActionListener */
	public final void actionPerformed(ActionEvent event)
	{
		dialog.closeWithResult(1);
	}
}
