package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelEditAction extends AbstractAction
{
	private PopupCellEditor editor;
	private TextEditDialog dialog;
	
	CancelEditAction(TextEditDialog dialog, PopupCellEditor editor)
	{
		this.dialog = dialog;
		this.editor = editor;
	}

	/* AbstractAction */
	public final void actionPerformed(ActionEvent event)
	{
		// Refocus on text field for when popup pops up
		dialog.textArea.requestFocusInWindow();

		// Hide
		dialog.setVisible(false);
	}
}
