/*
 * Hides the settings dialog without copying its controls into the settings, so unsaved edits are
 * not applied.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsCloseListener implements ActionListener
{
	private SettingsDialog dialog;
	
	SettingsCloseListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.setVisible(false);
	}
}
