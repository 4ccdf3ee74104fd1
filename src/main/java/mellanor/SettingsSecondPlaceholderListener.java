package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second listener with an empty action; the dialog it holds is never used.
 */
final class SettingsSecondPlaceholderListener implements ActionListener
{
	private SettingsDialog dialog;
	
	SettingsSecondPlaceholderListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Intentionally empty.
	 */
	public final void actionPerformed(ActionEvent evt)
	{
		// Does nothing.
	}
}
