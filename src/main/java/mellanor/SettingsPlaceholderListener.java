/*
 * Action listener bound to a settings dialog; its handler body is empty, so events it receives
 * change nothing.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsPlaceholderListener implements ActionListener
{
	private SettingsDialog dialog;
	
	SettingsPlaceholderListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent evt)
	{
		// Does nothing.
	}
}
