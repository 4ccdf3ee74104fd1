package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the Cancel button on the save dialog.
 */
final class SaveEventCancelListener implements ActionListener
{
	private SaveEventDialog dialog;
	
	SaveEventCancelListener(SaveEventDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	public final void actionPerformed(ActionEvent evt)
	{
		// A cancel is not a finished save, so saved stays false.
		dialog.saved = false;
		// Hiding the dialog releases the caller blocked on the modal dialog; nothing stops the
		// save itself.
		dialog.setVisible(false);
	}
	
}
