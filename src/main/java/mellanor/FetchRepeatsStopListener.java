/*
 * Stop button handler that asks the fetch dialog's worker to cancel, without interrupting a
 * running task or hiding the dialog.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FetchRepeatsStopListener implements ActionListener
{
	private FetchRepeatsDialog dialog;
	
	FetchRepeatsStopListener(FetchRepeatsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.worker.cancel(false);
	}
	
}
