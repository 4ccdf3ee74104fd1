/*
 * Cancel button handler: flags the loading dialog as cancelled, hides it and cancels its worker.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadEventsCancelListener implements ActionListener
{
	private LoadEventsDialog dialog;
	
	LoadEventsCancelListener(LoadEventsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	public final void actionPerformed(ActionEvent evt)
	{
		// Set before hiding, since the hide lets the modal caller resume and read this flag.
		dialog.cancelled = true;
		dialog.setVisible(false);
		dialog.worker.cancel(true);
	}
	
}
