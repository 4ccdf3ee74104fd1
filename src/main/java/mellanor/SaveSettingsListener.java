/*
 * Copies the settings dialog's controls into its shared PreferenceSettings object, then passes
 * that object to each registered SettingsApplier, calls EventListFrame.refreshAllWindowsUI and
 * hides the dialog. All fields are assigned before any applier runs, so each applier sees the
 * complete new set of values.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

final class SaveSettingsListener implements ActionListener
{
	private SettingsDialog dialog;
	
	SaveSettingsListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent evt)
	{
		
		dialog.settings.matchTitle = dialog.matchTitlesBox.isSelected();
		dialog.settings.matchDescription = dialog.matchDescriptionsBox.isSelected();
		dialog.settings.matchLocation = dialog.matchLocationsBox.isSelected();
		dialog.settings.matchStart = dialog.matchStartDatesBox.isSelected();
		dialog.settings.matchGCM = dialog.matchGuestsBox.isSelected();
		dialog.settings.matchRepeatRule = dialog.matchRepeatRuleBox.isSelected();
		dialog.settings.matchBusy = dialog.matchBusyFreeBox.isSelected();
		dialog.settings.matchPrivate = dialog.matchPrivacyBox.isSelected();
		dialog.settings.matchCalendar = dialog.matchCalendarBox.isSelected();
		dialog.settings.showWarnings = dialog.showWarningsBox.isSelected();
		dialog.settings.showHints = dialog.showHintsBox.isSelected();
		dialog.settings.closeEventsQuits = dialog.quitWhenClosedBox.isSelected();
		dialog.settings.previewResetsFilters = dialog.removeFiltersOnPreviewBox.isSelected();
		dialog.settings.disconnectOnQuit = dialog.disconnectOnQuitBox.isSelected();
		dialog.settings.htmlDescription = dialog.popupEditorsBox.isSelected();
		dialog.settings.debugMode = dialog.debugBox.isSelected();
		dialog.settings.theme = dialog.themeCombo.getSelectedIndex();
		// The casts assume the spinners' models hold Integer and Double values, as
		// ResetDefaultsListener also sets; another type throws ClassCastException.
		dialog.settings.fontSize = (Integer)dialog.fontSizeSpinner.getValue();
		dialog.settings.rowHeight = (Double)dialog.rowHeightSpinner.getValue();
		dialog.settings.showDividers = dialog.showRowDividersBox.isSelected();
		dialog.settings.copyGuests = dialog.addGuestsOnCopyBox.isSelected();
		dialog.settings.moveGuests = dialog.addGuestsOnMoveBox.isSelected();
		dialog.settings.copyMoveAnyCalendar = dialog.copyMoveAnyCalendarBox.isSelected();
		dialog.settings.gctEmail = dialog.emailField.getText().trim();
		dialog.settings.password = dialog.invoiceIdField.getText().trim();
		
		String prefCal;
		int prefCalIndex;
		// Index -1 means nothing is selected and maps to an empty id; any other index must also be
		// valid in calendarIds, which is assumed to list ids in combo order.
		if ( (prefCalIndex = dialog.preferredCalendarCombo.getSelectedIndex()) >= 0 )
		{
			prefCal = (String)dialog.calendarIds.get(prefCalIndex);
		}
		else
		{
			prefCal = "";
		}
		dialog.settings.preferredCalendarId = prefCal;
		
		// The unchecked cast relies on changeListeners holding only SettingsApplier instances; any
		// other element fails here with ClassCastException.
		for ( SettingsApplier applier : (List<SettingsApplier>)dialog.changeListeners )
		{
			applier.apply(dialog.settings);
		}
		
		EventListFrame.refreshAllWindowsUI();
		
		dialog.setVisible(false);
	}
	
}
