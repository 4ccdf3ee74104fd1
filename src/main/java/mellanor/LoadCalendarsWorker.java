/*
 * Loads calendars, colors and display preferences in the background, then fills the calendar list,
 * preselects the saved default group and ends the window's initializing phase. The background
 * steps run in a fixed sequence, with date formats applied after the date-order and 24-hour
 * settings are fetched.
 */
package mellanor;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.SwingWorker;

final class LoadCalendarsWorker extends SwingWorker {
    private MellaNor toolkit;

    LoadCalendarsWorker(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final Object doInBackground() {
        CalendarManager.fetchCalendars();
        try {
            // A color fetch failure is logged only in debug mode and does not stop the remaining
            // steps.
            CalendarManager.fetchColors();
        } catch (java.io.IOException e) {
            if (MellaNor.debugMode) { MellaNor.logger.log(java.util.logging.Level.SEVERE, "Error Fetching Colors", e); }
        }
        CalendarManager.fetchDateFieldOrder();
        CalendarManager.fetch24HourSetting();
        CalendarManager.applyDateFormats();
        CalendarManager.loadCalendarMetadata();
        return null;
    }

    @Override
    public final void done() {
        // done runs on the event thread, so the progress dialog is closed and the list model is
        // built here.
        this.toolkit.progressDialog.dispose();
        this.toolkit.updateStatusLabels();
        // Only each entry's value field is shown, and list positions follow the order returned by
        // getCalendarEntries.
        DefaultListModel calendarListModel = new DefaultListModel();
        ArrayList calendarEntries = CalendarManager.getCalendarEntries();
        for (Object entry : calendarEntries) {
            CalendarEntry calendarEntry = (CalendarEntry) entry;
            calendarListModel.addElement(calendarEntry.value);
        }
        this.toolkit.calendarList.setModel(calendarListModel);
        if (calendarListModel.getSize() > 0) {
            // With at least one calendar, the first is selected before the primary calendar and
            // the group combo are loaded.
            this.toolkit.calendarList.setSelectedIndex(0);
            MellaNor.loadPrimaryCalendar();
            this.toolkit.refreshGroupCombo(null);
            if (MellaNor.primaryCalendarId != null && MellaNor.primaryCalendarId.length() > 0) {
                this.toolkit.setTitle(MellaNor.primaryCalendarId);
                // The saved group index defaults to 0; an out-of-range index or a null selection
                // throws and is swallowed, and a group name with no stored calendars is skipped,
                // leaving earlier selections in place.
                int defaultCalGroup = MellaNor.settings.getInt("DefaultCalGroup", 0);
                // Preselect the saved default group; failures here are ignored.
                try {
                    this.toolkit.groupCombo.setSelectedIndex(defaultCalGroup);
                    String[] calendars;
                    if ((calendars = this.toolkit.readGroups().get(this.toolkit.groupCombo.getSelectedItem().toString())) != null) {
                        this.toolkit.calendarList.setSelectedIndices(MellaNor.toCalendarIndexes(calendars));
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // With no calendars, the group combo is emptied and disabled.
            this.toolkit.groupModel.removeAllElements();
            this.toolkit.groupCombo.setEnabled(false);
        }
        // initializing is cleared last, so the calendar selection listener ignores the selections
        // made above.
        this.toolkit.initializing = false;
    }
}
