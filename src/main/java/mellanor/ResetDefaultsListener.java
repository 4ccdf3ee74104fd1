/*
 * Resets the settings dialog's controls to fixed values; the PreferenceSettings object is
 * untouched, so the values take effect only if SaveSettingsListener later copies the controls.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetDefaultsListener implements ActionListener
{
	private SettingsDialog dialog;
	
	ResetDefaultsListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.matchTitlesBox.setSelected(true);
		dialog.matchDescriptionsBox.setSelected(true);
		dialog.matchLocationsBox.setSelected(true);
		dialog.matchStartDatesBox.setSelected(true);
		dialog.matchGuestsBox.setSelected(true);
		dialog.matchRepeatRuleBox.setSelected(true);
		dialog.matchBusyFreeBox.setSelected(true);
		dialog.matchPrivacyBox.setSelected(true);
		dialog.matchCalendarBox.setSelected(true);
		dialog.showWarningsBox.setSelected(true);
		dialog.showHintsBox.setSelected(true);
		dialog.quitWhenClosedBox.setSelected(false);
		dialog.removeFiltersOnPreviewBox.setSelected(true);
		dialog.disconnectOnQuitBox.setSelected(false);
		dialog.popupEditorsBox.setSelected(true);
		dialog.debugBox.setSelected(false);
		// The theme combo needs at least nine entries, or setSelectedIndex throws
		// IllegalArgumentException.
		dialog.themeCombo.setSelectedIndex(8);
		// Autoboxed to Integer and Double, matching the casts SaveSettingsListener applies to
		// these spinners' values.
		dialog.fontSizeSpinner.setValue(14);
		dialog.rowHeightSpinner.setValue(1.6);
		dialog.showRowDividersBox.setSelected(true);
		dialog.addGuestsOnCopyBox.setSelected(false);
		dialog.addGuestsOnMoveBox.setSelected(true);
		dialog.copyMoveAnyCalendarBox.setSelected(false);
	}
	
}
