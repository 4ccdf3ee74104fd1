/*
 * Handles the Stop button of a ProgressDialog: marks it cancelled, hides it, then cancels its
 * SwingWorker, allowing interruption.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener
{
	private ProgressDialog dialog;
	
	StopListener(ProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	/* ActionListener */
	public final void actionPerformed(ActionEvent event)
	{
		dialog.cancelled = true;
		dialog.setVisible(false);
        dialog.worker.cancel(true);
	}	
}
