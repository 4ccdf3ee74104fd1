package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Theme combo listener with an empty action; the dialog it holds is never used.
 */
final class ThemePlaceholderListener implements ActionListener
{
	private SettingsDialog dialog;
	
	ThemePlaceholderListener(SettingsDialog dialog)
	{
		// Stored only; actionPerformed does not read it, so combo changes have no effect here.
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
