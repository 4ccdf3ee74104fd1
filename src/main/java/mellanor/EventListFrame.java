package mellanor;

import ca.odell.glazedlists.FilterList;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The events window: the fetched events in a table with the filter bar, the log pane and the
 * menus for the bulk edits.
 */
public class EventListFrame extends JFrame {

    /**
     * The running sync's progress dialog; CalendarManager counts its errors here.
     */
    static ProgressDialog appState;

    MellaNor parentFrame;
    PreferencesStore settings;
    /**
     * Locale string for the column names: "en_us" spells "Color", anything else "Colour".
     */
    String calendarName = "en_us";
    List<Callback> guestList = new ArrayList<Callback>();
    /**
     * Set while the filter controls are changed in code, so that they do not filter each time.
     */
    boolean updating = false;

    ColoredEventTable eventTable;
    FilterList<EventEditor> filteredEvents;
    JPopupMenu listMenu;
    JLabel visibleLabel;
    JLabel selectedLabel;
    JTextArea logArea;

    JComboBox<String> searchBox;
    JComboBox<String> textFilterCombo;
    JComboBox<String> textMethodCombo;
    JComboBox<String> allDayCombo;
    JComboBox<String> singlesRepeatsCombo;
    JComboBox<String> freeBusyCombo;
    JComboBox<String> publicPrivateCombo;
    JComboBox<String> otherFiltersCombo;
    JComboBox<String> colorCombo;
    JComboBox<String> dateBetweenCombo;
    JXDatePicker startDatePicker;
    JXDatePicker endDatePicker;
    JComboBox<String> durationFilterCombo;
    JComboBox<String> durationBox;
    JList<String> calendarList;
    /**
     * The last non-empty selection of calendarList.
     */
    int[] selectedRows = new int[0];

    JButton presetsButton;
    JPopupMenu contextMenu;
    String currentPresetName;
    FilterPreset currentPreset;

    JMenuItem compactRowsItem;
    JMenuItem downloadRepeatItem;
    JMenuItem closeMenuItem;
    JMenuItem applyRemindersPresetItem;

    FetchRepeatsDialog progressDialog;
    ColorChooserDialog calendarView;
    String selectedColor = "";

    public EventListFrame(MellaNor parent) {
        this.parentFrame = parent;
        this.settings = MellaNor.getSettings();
    }

    public void buildView() {
    }

    public void refreshCounters() {
    }

    public void toggleSelectedRows() {
    }

    public void onSelectAllAction() {
    }

    public void onSelectionChanged() {
    }

    public void openSettingsDialog() {
    }

    public void resetColumns() {
    }

    public void saveColumnLayout() {
    }

    public void saveWindowState() {
    }

    public void resetDividerLocation() {
    }

    public void toggleOutputPane() {
    }

    public void syncAndScrollLog() {
    }

    public void hideWindow() {
    }

    public void exitApplication() {
    }

    public void reload() {
    }

    public void reloadEvents() {
    }

    public void refreshEvents2() {
    }

    public void refreshDisplay() {
    }

    public void refreshTableRows() {
    }

    public void refreshTableSelection() {
    }

    public void setTitleSuffix(String suffix) {
    }

    public void setSelectedRows(boolean checked) {
    }

    public void setAllRows(boolean checked) {
    }

    public void setCompactHeader(boolean compact) {
    }

    public void onOpenSettings(ActionEvent evt) {
    }

    public void applyFilters() {
    }

    public void applyFilters2() {
    }

    public void applyEventFilter() {
    }

    public void refreshFilter() {
    }

    public void refreshEventsAfterFilter() {
    }

    public void resetFilters() {
    }

    public void enforceTimeRangeBounds() {
    }

    public void validateStartTime() {
    }

    public void validateEndTime() {
    }

    public void handleFocusLost() {
    }

    public void populateTimes(boolean durations) {
    }

    public void rebuildPresetMenu(JMenuItem item) {
    }

    public void processSelectedRows() {
    }

    public void confirmDeleteEvents() {
    }

    public void applyBulkEdit() {
    }

    public void applyCalendarChange() {
    }

    public void applyReminderChange() {
    }

    public void applyTypeChange() {
    }

    public void makePublic() {
    }

    public void makePrivate() {
    }

    public void toggleVisibility() {
    }

    public void restoreVisibility() {
    }

    public void makeOpaque() {
    }

    public void makeTransparent() {
    }

    public void toggleTransparency() {
    }

    public void applyCustomReminders() {
    }

    public void useDefaultReminders() {
    }

    public void removeReminders() {
    }

    public void restoreReminders() {
    }

    public void clearAttachments() {
    }

    public void restoreAttachments() {
    }

    public void clearNotes() {
    }

    public void clearOtherNotes() {
    }

    public void restoreDetails() {
    }

    public void addConferences() {
    }

    public void removeConferences() {
    }

    public void refreshConferences() {
    }

    public void openNewEventDialog() {
    }

    public void openEditEventDialog() {
    }

    public void onOpenEvent() {
    }

    public void addCalendarToSelected() {
    }

    public void addSelectedGuests() {
    }

    public void removeSelectedGuests() {
    }

    public void setSelectedGuests() {
    }

    public void restoreAttendees() {
    }

    public void restoreGuestSettings() {
    }

    public void enableGuestsModify() {
    }

    public void disableGuestsModify() {
    }

    public void restoreGuestsModify() {
    }

    public void chooseColor() {
    }

    public void applyColorToSelected() {
    }

    public void clearEventColors() {
    }

    public void restoreEventColors() {
    }

    public void setDailyRecurrence() {
    }

    public void setWeeklyRecurrence() {
    }

    public void setMonthlyRecurrence() {
    }

    public void setYearlyRecurrence() {
    }

    public void onRecurrenceAction() {
    }

    public void restoreOriginalRrule() {
    }

    public void convertRepeatToSingle() {
    }

    public void setTimeZone2() {
    }

    public void replaceRrule(String rrule) {
    }

    public void exportCsv() {
    }

    public void openICalExport() {
    }

    public void printEvents() {
    }

    static Color greenTint() {
        return MellaNor.isDarkTheme() ? new Color(40, 80, 40) : new Color(200, 240, 200);
    }

    static Color redTint() {
        return MellaNor.isDarkTheme() ? new Color(96, 40, 40) : new Color(250, 200, 200);
    }

    static Color oliveTint() {
        return MellaNor.isDarkTheme() ? new Color(80, 80, 30) : new Color(240, 240, 190);
    }

    static Color brownTint() {
        return MellaNor.isDarkTheme() ? new Color(90, 64, 40) : new Color(240, 220, 195);
    }

    static Color tealTint() {
        return MellaNor.isDarkTheme() ? new Color(30, 80, 80) : new Color(195, 235, 235);
    }

    static Color purpleTint() {
        return MellaNor.isDarkTheme() ? new Color(70, 45, 90) : new Color(225, 205, 245);
    }

    /**
     * Selects exactly the rows of the table that were not selected.
     */
    static void invertSelection(JTable table) {
    }

    /**
     * Applies a changed look and feel to every open window.
     */
    static void refreshAllWindowsUI() {
        for (Window window : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }
}
