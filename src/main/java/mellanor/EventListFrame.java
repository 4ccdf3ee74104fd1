package mellanor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;
import ca.odell.glazedlists.swing.DefaultEventTableModel;
import ca.odell.glazedlists.swing.TableComparatorChooser;
import calendar.filter.*;
import com.google.api.client.util.Data;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventReminder;
import org.jdesktop.swingx.JXDatePicker;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.prefs.BackingStoreException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.TableColumnModel;

/**
 * The events window: the fetched events in a table with the filter bar, the log pane and the
 * menus for the bulk edits.
 */
public class EventListFrame extends JFrame {

    /**
     * The progress dialog of the running SyncWorker or CopyMoveWorker; CalendarManager counts its
     * errors here.
     */
    static ProgressDialog workerProgress;

    /**
     * The main window; reloadEvents runs its Fetch Events through it.
     */
    MellaNor parentFrame;
    PreferencesStore settings;
    /**
     * Locale string for the column names: "en_us" spells "Color", anything else "Colour".
     */
    String locale = "en_us";
    /**
     * Run in order whenever the options are saved from this window, before the table takes the new
     * display settings.
     */
    List<Callback> settingsCallbacks = new ArrayList<Callback>();
    /**
     * Set while the filter controls are changed in code, so that they do not filter each time.
     */
    boolean updating = false;

    ColoredEventTable eventTable;
    /**
     * Table row i is element i of this list. There is no row sorter in between, and every handler
     * here relies on that.
     */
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
    /**
     * List index i stands for CalendarManager entry getSelectedIndexes()[i].
     */
    JList<String> calendarList;
    /**
     * The last non-empty selection of calendarList.
     */
    int[] lastCalendarSelection = new int[0];

    JButton presetsButton;
    JPopupMenu presetsPopup;
    /**
     * Offered as the default name when saving; null until a preset is saved or loaded.
     */
    String currentPresetName;
    FilterPreset currentPreset;

    JMenuItem markSelectedItem;
    JMenuItem downloadRepeatItem;
    JMenuItem unmarkSelectedItem;
    JMenuItem applyRemindersPresetItem;

    /**
     * Used only for Fetch Repeats; copy, move and sync use workerProgress.
     */
    FetchRepeatsDialog progressDialog;
    ColorChooserDialog colorChooser;
    /**
     * An empty string means no colour has been chosen yet, so ApplyColorAction asks first.
     */
    String selectedColor = "";

    JComboBox<String> dateFilterCombo;
    JComboBox<String> dayCombo;
    JComboBox<String> timeFilterCombo;
    JComboBox<String> timeBetweenCombo;
    JComboBox<String> startTimeCombo;
    JComboBox<String> endTimeCombo;
    JButton searchButton;
    JButton resetFiltersButton;
    JButton allCalendarsButton;
    JMenu presetMenu;
    JLabel markedLabel;
    JLabel hintLabel;
    JSplitPane splitPane;
    JScrollPane tableScrollPane;
    JScrollPane logScrollPane;
    SortedList<EventEditor> sortedEvents;
    ColumnVisibilityMenu columnMenu;
    private ComboItemCellRenderer comboRenderer;

    public EventListFrame(MellaNor parent) {
        this.parentFrame = parent;
        this.settings = MellaNor.getSettings();
        // Must run first, because restoreColumnLayout needs the table and columnMenu.
        initComponents();
        restoreColumnLayout();
        // pack has already run, so the packed size is the fallback when no size is saved.
        setSize(settings.getInt("EventWindowW", getWidth()), settings.getInt("EventWindowH", getHeight()));
        setLocationRelativeTo(null);
        // One modal chooser that chooseColor and ApplyColorAction both reuse.
        colorChooser = new ColorChooserDialog(this, true);
    }

    /**
     * Builds the window: filter bar, hint, table over the log pane, counters and buttons, menus.
     * The table shows CalendarManager's event list (refilled in place by getVisibleEvents) through
     * a SortedList for the header sorting and a FilterList for the filters.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        eventTable = new ColoredEventTable(this);
        // A null comparator keeps CalendarManager's order until a column header is clicked.
        sortedEvents = new SortedList<EventEditor>((EventList<EventEditor>) CalendarManager.getEventList(), null);
        // Has no matcher editor yet, so every event shows until installFilters runs.
        filteredEvents = new FilterList<EventEditor>(sortedEvents);
        eventTable.setModel(new DefaultEventTableModel<EventEditor>(filteredEvents, new EventTableFormat(locale)));
        // Sorting reorders sortedEvents itself, so view rows stay equal to filteredEvents indexes.
        TableComparatorChooser.install(eventTable, sortedEvents, TableComparatorChooser.MULTIPLE_COLUMN_MOUSE);
        // Keeps the saved column widths; the scroll pane scrolls sideways instead of squeezing the
        // columns.
        eventTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Both this call and installCellEditors read the columns that setModel just created, so
        // they must follow it.
        setDefaultColumnWidths();
        installCellEditors();
        eventTable.addMouseListener(new TableMouseListener(this));
        eventTable.addKeyListener(new KeyRefreshListener(this));
        // The counters update once a selection gesture ends, not at every step of a drag.
        eventTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                refreshCounters();
            }
        });
        // Must exist before the constructor calls restoreColumnLayout.
        columnMenu = new ColumnVisibilityMenu(eventTable);

        // The order must match PopupMenuConfigurer: 0 and 3 always, 1 with a repeat rule, 2 with a
        // Meet link.
        listMenu = new JPopupMenu();
        addItem(listMenu, "Open in Google Calendar", new EventLinkOpener(this));
        addItem(listMenu, "Edit Repeat Rule...", new EditRepeatRuleAction(this));
        addItem(listMenu, "Open Meet Link", new MeetLinkOpener(this));
        addItem(listMenu, "Edit Event...", new PopupEditEventListener(this));
        listMenu.addPopupMenuListener(new PopupVisibilityListener(this));

        // Must exist before the first combo call, which gives it to every combo.
        comboRenderer = new ComboItemCellRenderer(this);
        // The list is filled from the search history in the filterStrings setting.
        searchBox = new JComboBox<String>(loadFilterStrings());
        searchBox.setEditable(true);
        // An editor of our own survives updateComponentTreeUI (refreshDisplay), and so do its listeners.
        searchBox.setEditor(new BasicComboBoxEditor());
        // The history is offered in the list; the box starts empty, so nothing is filtered yet.
        searchBox.setSelectedIndex(-1);
        searchBox.setPrototypeDisplayValue("Search the events for this text");
        searchBox.setToolTipText("Search text; press Enter to filter");
        // Attached to the editor component set just above, so setEditor must stay before this
        // line.
        searchBox.getEditor().getEditorComponent().addKeyListener(new FilterEntryKeyListener(this));
        searchBox.addActionListener(new IdleActionListener(this));
        textFilterCombo = combo(new String[]{"Title", "Description", "Location", "Guests", "Everywhere", "Title (Match Case)", "Description (Match Case)", "Location (Match Case)", "Everywhere (Match Case)", "Guests (Match Case)"}, new TextFilterListener(this));
        textMethodCombo = combo(new String[]{"Contains", "Regex", "Advanced (AND, OR, NOT)"}, new TextFilterListener(this));
        textFilterCombo.addActionListener(new ComboLimitListener(this));
        textMethodCombo.addActionListener(new ComboLimitListener(this));
        searchButton = new JButton("Search");
        searchButton.addActionListener(new SearchButtonListener(this));
        resetFiltersButton = new JButton("Reset Filters");
        resetFiltersButton.addActionListener(new ResetFiltersListener(this));
        presetsButton = new JButton("Presets");
        presetsButton.addActionListener(new PopupShowListener(this));
        presetsPopup = new JPopupMenu();
        presetMenu = new JMenu("Load Preset");
        presetsPopup.add(presetMenu);
        addItem(presetsPopup, "Save Filters as Preset...", e -> savePreset());
        presetsPopup.addPopupMenuListener(new MenuItemPopupListener(this, presetMenu));

        allDayCombo = combo(new String[]{"All-Day & Timed", "All-Day Only", "Timed Only"}, new ApplyEventFilterListener(this));
        singlesRepeatsCombo = combo(new String[]{"Singles & Repeats", "Singles Only", "Repeats Only"}, new ApplyEventFilterListener(this));
        freeBusyCombo = combo(new String[]{"Busy & Free", "Busy Only", "Free Only"}, new ApplyEventFilterListener(this));
        publicPrivateCombo = combo(new String[]{"Any Privacy", "Public Only", "Private Only", "Default Only"}, new ApplyEventFilterListener(this));
        otherFiltersCombo = combo(new String[]{"No Other Filter", "Has Meet Link", "No Meet Link", "Has Guests", "No Guests", "I Accepted", "I Declined", "I Replied Maybe", "Awaiting Replies", "All Guests Accepted", "All Guests Declined", "Default Reminders", "Custom Reminders", "No Reminders", "Changed Events"}, new ApplyEventFilterListener(this));
        // Holds only the "Any" entry for now; populateFilterChoices adds the colour names once the
        // calendars load.
        colorCombo = combo(new String[]{"en_us".equals(locale) ? "Any Color" : "Any Colour"}, new ApplyEventFilterListener(this));

        dateFilterCombo = combo(new String[]{"Any Date", "Start Date", "Date Created", "Date Modified"}, new RefreshFilterListener(this));
        dateBetweenCombo = combo(new String[]{"Between", "Before", "On or After", "Outside"}, new ComboEnableListener(this));
        dateBetweenCombo.addActionListener(new RefreshFilterListener(this));
        // Both pickers start on today, and resetFilters sets today again.
        startDatePicker = new JXDatePicker(new Date());
        startDatePicker.addActionListener(new RefreshFilterListener(this));
        endDatePicker = new JXDatePicker(new Date());
        endDatePicker.addActionListener(new RefreshFilterListener(this));
        dayCombo = combo(new String[]{"Any Day", "Weekdays", "Weekends", "Sundays", "Mondays", "Tuesdays", "Wednesdays", "Thursdays", "Fridays", "Saturdays"}, new RefreshFilterListener(this));

        timeFilterCombo = combo(new String[]{"Any Time", "Event Time", "Time Created", "Time Modified"}, new FilterRefreshListener(this));
        // The index order must match TimeRangeMatcher's rangeMode cases 0 to 6.
        timeBetweenCombo = combo(new String[]{"Starts Between", "Starts By", "Starts From End", "Starts Outside", "Lies Within", "Ends By Start", "Starts At Start, Ends Within"}, new TimeRangeBoundsListener(this));
        timeBetweenCombo.addActionListener(new FilterRefreshListener(this));
        // A placeholder until populateFilterChoices refills both boxes in the calendar's clock
        // format.
        startTimeCombo = combo(new String[]{"09:00"}, new ValidateStartTimeListener(this));
        startTimeCombo.setEditable(true);
        endTimeCombo = combo(new String[]{"17:00"}, new ValidateEndTimeListener(this));
        endTimeCombo.setEditable(true);
        // The index is the comparatorIndex DurationMatcher receives. Index 5, Between, switches
        // the box to a range.
        durationFilterCombo = combo(new String[]{"Any Duration", "Exactly", "No Longer Than", "At Least", "Not Equal To", "Between"}, new DurationFilterListener(this));
        durationFilterCombo.addActionListener(new FilterRefreshListener(this));
        // Starts with one entry, so DurationFilterListener treats the box as the range form and
        // rebuilds the lengths when a length comparison is chosen.
        durationBox = combo(new String[]{"1:00"}, new PlaceholderActionListener(this));
        durationBox.setEditable(true);
        // Its own editor, as with searchBox, so the focus listener added below survives
        // updateComponentTreeUI.
        durationBox.setEditor(new BasicComboBoxEditor());
        durationBox.addActionListener(new FilterRefreshListener(this));
        // A typed duration that is not confirmed with Enter still counts once the focus leaves the
        // box.
        durationBox.getEditor().getEditorComponent().addFocusListener(new FocusLostAdapter(this));

        calendarList = new JList<String>();
        // A placeholder model until buildView puts in the loaded calendars.
        calendarList.setModel(new PlaceholderListModel(this));
        calendarList.setVisibleRowCount(4);
        calendarList.addListSelectionListener(new SelectionSyncListener(this));
        allCalendarsButton = new JButton("All Calendars");
        allCalendarsButton.addActionListener(new SelectAllCalendarsListener(this));

        JPanel filterPanel = new JPanel();
        filterPanel.setBorder(BorderFactory.createTitledBorder("Filters"));
        JScrollPane calendarScrollPane = new JScrollPane(calendarList);
        GroupLayout filterLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterLayout);
        filterLayout.setAutoCreateGaps(true);
        GroupLayout.ParallelGroup rowsH = filterLayout.createParallelGroup();
        GroupLayout.SequentialGroup rowsV = filterLayout.createSequentialGroup();
        addRow(filterLayout, rowsH, rowsV, searchBox, textFilterCombo, textMethodCombo, searchButton, resetFiltersButton, presetsButton);
        addRow(filterLayout, rowsH, rowsV, allDayCombo, singlesRepeatsCombo, freeBusyCombo, publicPrivateCombo, otherFiltersCombo, colorCombo);
        addRow(filterLayout, rowsH, rowsV, dateFilterCombo, dateBetweenCombo, startDatePicker, endDatePicker, dayCombo);
        addRow(filterLayout, rowsH, rowsV, timeFilterCombo, timeBetweenCombo, startTimeCombo, endTimeCombo, durationFilterCombo, durationBox);
        filterLayout.setHorizontalGroup(filterLayout.createSequentialGroup()
            .addGroup(rowsH)
            .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(calendarScrollPane, 150, 220, Short.MAX_VALUE)
                .addComponent(allCalendarsButton)));
        filterLayout.setVerticalGroup(filterLayout.createParallelGroup()
            .addGroup(rowsV)
            .addGroup(filterLayout.createSequentialGroup()
                .addComponent(calendarScrollPane, 0, 0, Short.MAX_VALUE)
                .addComponent(allCalendarsButton)));

        hintLabel = new JLabel("Tip: right-click a row for its menu, right-click the column headers to hide or show columns, Backspace toggles the Delete mark. (Click to hide)");
        // With showHints off, the tip is hidden from the start.
        hintLabel.setVisible(settings.getBoolean("showHints", true));
        hintLabel.addMouseListener(new HintClickListener(this));

        tableScrollPane = new JScrollPane(eventTable);
        // A double-click below the rows clears the filters; on the rows it opens the editor.
        tableScrollPane.getViewport().addMouseListener(new EventTableClearAdapter(this));
        logArea = new JTextArea(5, 40);
        logArea.setEditable(false);
        logScrollPane = new JScrollPane(logArea);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tableScrollPane, logScrollPane);
        // A resize weight of 1.0 gives all extra height to the table, so the log keeps its size.
        splitPane.setResizeWeight(1.0);

        visibleLabel = new JLabel("Visible: 0");
        selectedLabel = new JLabel("Selected: 0");
        markedLabel = new JLabel("To Delete: 0");
        JButton newButton = button("New Event...", new NewEventButtonListener(this));
        JButton selectAllButton = button("Select All", new SelectAllActionListener(this));
        JButton colorButton = button("en_us".equals(locale) ? "Color..." : "Colour...", new ChooseColorListener(this));
        JButton repeatsButton = button("Fetch Repeats", new FetchRepeatsListener(this));
        JButton reloadButton = button("Reload", new ReloadListener(this));
        JButton optionsButton = button("Options...", new OpenSettingsListener(this));
        JButton syncButton = button("Sync to Google", new SyncChangesListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup()
            .addComponent(filterPanel)
            .addComponent(hintLabel)
            .addComponent(splitPane, 400, 1000, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(visibleLabel)
                .addComponent(selectedLabel)
                .addComponent(markedLabel)
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(newButton)
                .addComponent(selectAllButton)
                .addComponent(colorButton)
                .addComponent(repeatsButton)
                .addComponent(reloadButton)
                .addComponent(optionsButton)
                .addComponent(syncButton)));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(hintLabel)
            .addComponent(splitPane, 200, 550, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(visibleLabel)
                .addComponent(selectedLabel)
                .addComponent(markedLabel)
                .addComponent(newButton)
                .addComponent(selectAllButton)
                .addComponent(colorButton)
                .addComponent(repeatsButton)
                .addComponent(reloadButton)
                .addComponent(optionsButton)
                .addComponent(syncButton)));

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        addItem(fileMenu, "New Event...", new NewEventListener(this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
        addItem(fileMenu, "Edit Event...", new EditEventListener(this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
        addItem(fileMenu, "Open Event...", new OpenEventListener(this));
        fileMenu.addSeparator();
        addItem(fileMenu, "Sync Changes to Google", new SyncChangesListener(this));
        addItem(fileMenu, "Reload Events from Google", new ReloadEventsListener(this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        fileMenu.addSeparator();
        addItem(fileMenu, "Export CSV...", new ExportCsvListener(this));
        addItem(fileMenu, "Export iCal...", new ICalExportListener(this));
        addItem(fileMenu, "Print...", new PrintEventsListener(this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        fileMenu.addSeparator();
        addItem(fileMenu, "Options...", new OpenSettingsDialogListener(this));
        addItem(fileMenu, "Close Events Window", new CloseWindowListener(this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK));
        addItem(fileMenu, "Exit", new ExitApplicationListener(this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
        menuBar.add(fileMenu);

        JMenu editMenu = new JMenu("Edit");
        editMenu.addMenuListener(new MenuEnabledListener(this));
        addItem(editMenu, "Select All", new SelectAllListener(this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
        addItem(editMenu, "Invert Selection", new InvertSelectionAction(this));
        addItem(editMenu, "Clear Selection", new ClearSelectionListener(this));
        editMenu.addSeparator();
        markSelectedItem = addItem(editMenu, "Mark Selected for Deletion", new MarkSelectedListener(this));
        unmarkSelectedItem = addItem(editMenu, "Unmark Selected", new UnmarkSelectedListener(this));
        addItem(editMenu, "Mark All Visible for Deletion", new MarkAllListener(this));
        addItem(editMenu, "Unmark All Visible", new UnmarkAllListener(this));
        addItem(editMenu, "Delete Marked Events...", new DeleteEventsAction(this));
        editMenu.addSeparator();
        addItem(editMenu, "Find & Replace...", new BulkEditListener(this));
        addItem(editMenu, "Change Calendar...", new CalendarChangeListener(this));
        addItem(editMenu, "Copy / Move Selected...", new AddCalendarToSelectedAction(this));
        downloadRepeatItem = addItem(editMenu, "Fetch Repeats of Selected", new ProcessSelectedRowsAction(this));
        menuBar.add(editMenu);

        JMenu eventsMenu = new JMenu("Events");
        eventsMenu.addMenuListener(new MenuEnabledListener(this));
        JMenu menu = new JMenu("Privacy");
        addItem(menu, "Make Public", new PublicAction(this));
        addItem(menu, "Make Private", new PrivateAction(this));
        addItem(menu, "Toggle Public / Private", new ToggleVisibilityAction(this));
        addItem(menu, "Restore Privacy", new RestoreVisibilityAction(this));
        eventsMenu.add(menu);
        menu = new JMenu("Busy / Free");
        addItem(menu, "Make Busy", new OpaqueAction(this));
        addItem(menu, "Make Free", new TransparentAction(this));
        addItem(menu, "Toggle Busy / Free", new ToggleTransparencyAction(this));
        eventsMenu.add(menu);
        menu = new JMenu("Details");
        addItem(menu, "Clear Notes", new ClearNotesAction(this));
        addItem(menu, "Clear Other Notes", new ClearOtherNotesAction(this));
        addItem(menu, "Restore Details", new RestoreDetailsAction(this));
        addItem(menu, "Clear Attachments", new ClearAttachmentsAction(this));
        addItem(menu, "Restore Attachments", new RestoreAttachmentsAction(this));
        eventsMenu.add(menu);
        menu = new JMenu("Reminders");
        addItem(menu, "Remove Reminders", new RemoveRemindersAction(this));
        addItem(menu, "Use Default Reminders", new DefaultRemindersAction(this));
        applyRemindersPresetItem = addItem(menu, "Apply Reminders Preset", new CustomRemindersAction(this));
        addItem(menu, "Restore Reminders", new RestoreRemindersAction(this));
        addItem(menu, "Change Reminders...", new ReminderChangeListener(this));
        addItem(menu, "Change Reminder Type...", new TypeChangeListener(this));
        eventsMenu.add(menu);
        menu = new JMenu("Guests");
        addItem(menu, "Add Guests...", new AddSelectedGuestsAction(this));
        addItem(menu, "Remove Guests...", new RemoveSelectedGuestsAction(this));
        addItem(menu, "Set Guests...", new SetSelectedGuestsAction(this));
        addItem(menu, "Restore Guests", new RestoreAttendeesAction(this));
        menu.addSeparator();
        addItem(menu, "Guests Can Modify", new EnableGuestsModifyAction(this));
        addItem(menu, "Guests Cannot Modify", new DisableGuestsModifyAction(this));
        addItem(menu, "Restore Guests Can Modify", new RestoreGuestsModifyAction(this));
        addItem(menu, "Restore Guest Settings", new RestoreGuestSettingsAction(this));
        eventsMenu.add(menu);
        menu = new JMenu("Repeats");
        addItem(menu, "Repeat Daily", new DailyRecurrenceAction(this));
        addItem(menu, "Repeat Weekly", new WeeklyRecurrenceAction(this));
        addItem(menu, "Repeat Monthly", new MonthlyRecurrenceAction(this));
        addItem(menu, "Repeat Yearly", new YearlyRecurrenceAction(this));
        addItem(menu, "Repeat Rule...", new RecurrenceActionListener(this));
        addItem(menu, "Convert to Single Event", new ConvertToSingleAction(this));
        addItem(menu, "Restore Repeat Rule", new RestoreRruleAction(this));
        eventsMenu.add(menu);
        menu = new JMenu("Meet");
        addItem(menu, "Add Meet Links", new AddConferencesAction(this));
        addItem(menu, "Remove Meet Links", new RemoveConferencesAction(this));
        addItem(menu, "Refresh Meet Links", new RefreshConferencesAction(this));
        eventsMenu.add(menu);
        menu = new JMenu("en_us".equals(locale) ? "Color" : "Colour");
        addItem(menu, "Choose...", new ChooseColorAction(this));
        addItem(menu, "Apply to Selected", new ApplyColorAction(this));
        addItem(menu, "Clear", new ClearEventColorsAction(this));
        addItem(menu, "Restore", new RestoreEventColorsAction(this));
        eventsMenu.add(menu);
        addItem(eventsMenu, "Second Time Zone...", new SecondTimeZoneAction(this));
        menuBar.add(eventsMenu);

        JMenu viewMenu = new JMenu("View");
        addItem(viewMenu, "Show / Hide Log", new ToggleOutputPaneListener(this));
        addItem(viewMenu, "Reset Columns", new ResetColumnsAction(this));
        addItem(viewMenu, "Refresh Events", new RefreshEventsListener(this));
        addItem(viewMenu, "Refresh Rows", new RefreshTableRowsListener(this));
        addItem(viewMenu, "Refresh Display", new RefreshDisplayListener(this));
        menuBar.add(viewMenu);
        setJMenuBar(menuBar);

        setTitle("MellaNor");
        // Closing is left to MainWindowClosingListener, which hideWindow reaches as well.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new MainWindowClosingListener(this));
        addComponentListener(new ShownListener(this));
        // Sets the size that the constructor uses when no window size is saved.
        pack();
    }

    /**
     * Dates and texts get wider columns than the check boxes.
     */
    private void setDefaultColumnWidths() {
        TableColumnModel columns = eventTable.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++) {
            // Example: Boolean columns get 60. Other columns get 130 if their index is below 4,
            // otherwise 150.
            columns.getColumn(i).setPreferredWidth(eventTable.getColumnClass(i) == Boolean.class ? 60 : i < 4 ? 130 : 150);
        }
    }

    /**
     * Returns the item so callers can set an accelerator or keep a reference to it.
     */
    private static JMenuItem addItem(JComponent menu, String text, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    private static JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private JComboBox<String> combo(String[] items, ActionListener listener) {
        JComboBox<String> combo = new JComboBox<String>(items);
        combo.setRenderer(comboRenderer);
        combo.addActionListener(listener);
        return combo;
    }

    /**
     * Adds one row of the filter bar, each control at its preferred size.
     */
    private static void addRow(GroupLayout layout, GroupLayout.ParallelGroup rowsH, GroupLayout.SequentialGroup rowsV, JComponent... controls) {
        GroupLayout.SequentialGroup row = layout.createSequentialGroup();
        GroupLayout.ParallelGroup line = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        for (JComponent control : controls) {
            // Only the first control of a row may stretch; Short.MAX_VALUE lets it take the spare
            // width.
            row.addComponent(control, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, control == controls[0] ? Short.MAX_VALUE : GroupLayout.PREFERRED_SIZE);
            // Vertical sizes stay at preferred, so every row keeps its height.
            line.addComponent(control, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        }
        rowsH.addGroup(row);
        rowsV.addGroup(line);
    }

    /**
     * The search history kept by FilterEntryKeyListener in Arrays.toString form.
     */
    private String[] loadFilterStrings() {
        String history = settings.getString("filterStrings", "[]");
        // Strips the brackets of the Arrays.toString form; "[]" leaves nothing and gives no
        // entries.
        history = history.substring(1, history.length() - 1);
        // Example: "[work, gym]" gives "work" and "gym".
        return history.isEmpty() ? new String[0] : history.split(", ");
    }

    private int[] loadIndexes(String key) {
        // Brackets and spaces are removed, so "[3, 0, 5]" gives 3, 0 and 5. A non-number throws
        // NumberFormatException.
        String text = settings.getString(key, "[]").replaceAll("[\\[\\] ]", "");
        return text.isEmpty() ? new int[0] : Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    /**
     * Hides the columns saved in hiddenColumns, then puts the shown ones in the saved order and
     * widths.
     */
    private void restoreColumnLayout() {
        TableColumnModel columns = eventTable.getColumnModel();
        // Every column must be cached while still shown, or the menu could not show it again.
        columnMenu.cacheColumns();
        // Cleared first, so only the indexes actually removed below are recorded.
        ColumnVisibilityMenu.hiddenColumnIndexes.clear();
        for (int index : loadIndexes("hiddenColumns")) {
            // Saved indexes are model indexes. A view index of -1 means the column is already
            // gone, and it is skipped.
            int view = eventTable.convertColumnIndexToView(index);
            if (view >= 0) {
                columns.removeColumn(columns.getColumn(view));
                ColumnVisibilityMenu.hiddenColumnIndexes.add(index);
            }
        }
        int[] indexes = loadIndexes("columnIndexes");
        int[] widths = loadIndexes("columnWidths");
        // Stops at the shorter of the saved list and the columns still shown.
        for (int i = 0; i < indexes.length && i < columns.getColumnCount(); i++) {
            int view = eventTable.convertColumnIndexToView(indexes[i]);
            if (view >= 0) {
                // Moving each saved column to position i in turn rebuilds the order from left to
                // right. Example: saved [2, 0] puts model 2 at view 0, then model 0 at view 1.
                columns.moveColumn(view, i);
            }
            if (i < widths.length) {
                // The width belongs to view position i after the move.
                columns.getColumn(i).setPreferredWidth(widths[i]);
            }
        }
    }

    /**
     * Shows the events just fetched: refills the shared event list, lists their calendars and
     * applies the filters.
     */
    public void buildView() {
        // Refills the shared list in place, so sortedEvents and filteredEvents see the new events.
        CalendarManager.getVisibleEvents();
        DefaultListModel<String> calendars = new DefaultListModel<String>();
        for (int index : CalendarManager.getSelectedIndexes()) {
            // An entry's value is the calendar name shown in the list.
            calendars.addElement(CalendarManager.getCalendarEntries().get(index).value);
        }
        // Forgotten, because list indexes now refer to a new set of calendars.
        lastCalendarSelection = new int[0];
        calendarList.setModel(calendars);
        // Refills the colours and clock-format times under updating, so no filter runs midway.
        populateFilterChoices();
        if (calendars.getSize() > 0) {
            // Every listed calendar starts selected.
            calendarList.setSelectionInterval(0, calendars.getSize() - 1);
        }
        refreshDisplay();
        // Rebuilds every filter part, including the calendar selection just made.
        applyFilters();
        refreshCounters();
        logArea.append("Loaded " + CalendarManager.getEventList().size() + " events from " + calendars.getSize() + " calendar(s)\n");
    }

    public void refreshCounters() {
        // The row count is the filtered count, not the number of events loaded.
        visibleLabel.setText("Visible: " + eventTable.getRowCount());
        selectedLabel.setText("Selected: " + eventTable.getSelectedRowCount());
        markedLabel.setText("To Delete: " + CalendarManager.countChecked());
    }

    /**
     * Flips the Delete mark of the selected rows.
     */
    public void toggleSelectedRows() {
        for (int row : eventTable.getSelectedRows()) {
            EventEditor event = filteredEvents.get(row);
            // Each row flips on its own, so a mixed selection stays mixed.
            event.setChecked(!event.checked);
        }
        refreshTableRows();
    }

    public void onSelectAllAction() {
        eventTable.selectAll();
        refreshCounters();
    }

    /**
     * Invert Selection.
     */
    public void onInvertSelection() {
        invertSelection(eventTable);
        refreshCounters();
    }

    /**
     * Options opened from this window; saving goes through the main window's callbacks in
     * settingsCallbacks, then the table takes the new display settings.
     */
    public void openSettingsDialog() {
        SettingsDialog settingsDialog = new SettingsDialog(this, true);
        settingsDialog.loadSettings(new PreferenceSettings(MellaNor.settings));
        // Runs when the options are saved. The callbacks apply the settings first, so the table
        // then redisplays with them.
        settingsDialog.addChangeListener(prefs -> {
            for (Callback callback : settingsCallbacks) {
                callback.handle(prefs);
            }
            refreshDisplay();
            refreshCounters();
        });
        settingsDialog.setLocationRelativeTo(this);
        settingsDialog.setVisible(true);
    }

    /**
     * Shows every column again in its first order and width, and forgets the saved layout.
     */
    public void resetColumns() {
        // Rebuilds the columns from the model, so hidden columns come back and every width is
        // reset.
        eventTable.createDefaultColumnsFromModel();
        setDefaultColumnWidths();
        // Columns created anew have no cell editors, so the editors are installed again.
        installCellEditors();
        ColumnVisibilityMenu.hiddenColumnIndexes.clear();
        settings.remove("hiddenColumns");
        settings.remove("columnWidths");
        settings.remove("columnIndexes");
        // Saved at once. A failure is only logged, and the columns stay reset for this session.
        try {
            settings.save();
        } catch (BackingStoreException ex) {
            MellaNor.logger.log(Level.SEVERE, "Error Saving Options", ex);
        }
    }

    /**
     * Stores the shown columns' model indexes and widths in view order, and the hidden ones.
     */
    public void saveColumnLayout() {
        TableColumnModel columns = eventTable.getColumnModel();
        int[] indexes = new int[columns.getColumnCount()];
        int[] widths = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            // The model index for each view position, in the form restoreColumnLayout reads back.
            indexes[i] = columns.getColumn(i).getModelIndex();
            // The current width is saved and later restored as the preferred width.
            widths[i] = columns.getColumn(i).getWidth();
        }
        // Only set here; the settings are written to disk by the shutdown hook on exit.
        settings.setString("columnIndexes", Arrays.toString(indexes));
        settings.setString("columnWidths", Arrays.toString(widths));
        settings.setString("hiddenColumns", Arrays.toString(ColumnVisibilityMenu.getHiddenColumns()));
    }

    /**
     * Stores whether the window is maximized, and otherwise its size.
     */
    public void saveWindowState() {
        // Both bits must be set, so a window maximized in one direction only does not count as
        // full screen.
        boolean fullScreen = (getExtendedState() & MAXIMIZED_BOTH) == MAXIMIZED_BOTH;
        settings.setBoolean("fullScreen", fullScreen);
        // A maximized size is never stored, so the last normal size is the one restored.
        if (!fullScreen) {
            settings.setInt("EventWindowW", getWidth());
            settings.setInt("EventWindowH", getHeight());
        }
    }

    public void resetDividerLocation() {
        if (logScrollPane.isVisible()) {
            // 0.8 gives the table 80% of the split height. The proportional form needs the pane to
            // have its size already.
            splitPane.setDividerLocation(0.8);
        }
    }

    public void toggleOutputPane() {
        logScrollPane.setVisible(!logScrollPane.isVisible());
        // Validated first, so the proportion is taken from the size after the log is shown or
        // hidden.
        splitPane.validate();
        resetDividerLocation();
    }

    /**
     * Sends every modified event and every event marked in the Delete column to Google, then
     * scrolls the log to its end.
     */
    public void syncAndScrollLog() {
        startSync(false);
    }

    /**
     * Collects the events to send (the marked ones, and unless onlyDeletes the modified ones),
     * asks before deleting and runs a SyncWorker while workerProgress shows its progress.
     */
    private void startSync(boolean onlyDeletes) {
        ArrayList<EventEditor> pending = new ArrayList<EventEditor>();
        int deletions = 0;
        // Walks the persisted events, not the filtered rows, so events hidden by the filters are
        // sent too.
        for (EventEditor event : (List<EventEditor>) CalendarManager.getPersistedEvents()) {
            // A marked event is sent once, as a deletion, even if it was also modified.
            if (event.checked) {
                pending.add(event);
                deletions++;
            } else if (event.modified && !onlyDeletes) {
                pending.add(event);
            }
        }
        if (pending.isEmpty()) {
            logArea.append(onlyDeletes ? "No events marked for deletion\n" : "No changes to sync\n");
            return;
        }
        // Answering no sends nothing at all, not even the modified events.
        if (deletions > 0 && JOptionPane.showConfirmDialog(this, "Delete " + deletions + " marked event(s) from Google Calendar?", "Delete Events", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        SyncWorker worker = new SyncWorker(this, pending);
        // Created before execute, since the worker and CalendarManager report to workerProgress.
        workerProgress = new ProgressDialog(this, true, worker, pending.size());
        // Started before setVisible, which blocks while the modal dialog is open.
        worker.execute();
        workerProgress.setLocationRelativeTo(this);
        // Modal: returns when the worker's done() disposes it or Stop hides it.
        workerProgress.setVisible(true);
    }

    /**
     * Closes the window as its close button does (MainWindowClosingListener).
     */
    public void hideWindow() {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Saves the layout and quits; the settings are saved by the shutdown hook.
     */
    public void exitApplication() {
        // Run directly on this thread, so the layout is stored before System.exit.
        new SaveLayoutTask(this).run();
        if (settings.getBoolean("disconnectOnQuit", false)) {
            // disconnectOnQuit defaults to false, so the store is normally kept.
            CalendarManager.clearStore();
        }
        // System.exit runs the shutdown hooks, and one of them saves the settings.
        System.exit(0);
    }

    public void reload() {
        reloadEvents();
    }

    /**
     * Downloads the same calendars again through the main window (Fetch Events), then shows what
     * it got.
     */
    public void reloadEvents() {
        logArea.append("Reloading events from Google\n");
        // Modal while downloading, so the download is over when this returns.
        parentFrame.onFetchClicked();
        refreshEvents();
    }

    /**
     * Shows CalendarManager's events again, e.g. after events were added or removed there.
     */
    public void refreshEvents() {
        CalendarManager.getVisibleEvents();
        applyFilters();
        refreshCounters();
    }

    /**
     * Applies the display settings (font size times row height) and the look and feel to the menus.
     */
    public void refreshDisplay() {
        // The windows themselves are refreshed by refreshAllWindowsUI; these menus are in none.
        SwingUtilities.updateComponentTreeUI(listMenu);
        SwingUtilities.updateComponentTreeUI(presetsPopup);
        // Example: font size 12 and row height 1.5 give rows of 18 pixels.
        eventTable.setRowHeight((int) Math.round(MellaNor.fontSize * MellaNor.rowHeight));
        eventTable.repaint();
    }

    public void refreshTableRows() {
        eventTable.repaint();
        refreshCounters();
    }

    /**
     * Clear Selection.
     */
    public void clearTableSelection() {
        eventTable.clearSelection();
        refreshCounters();
    }

    public void setTitleSuffix(String suffix) {
        setTitle("MellaNor - " + suffix);
    }

    /**
     * Marks (or unmarks) the selected rows for deletion; locked and read-only rows keep theirs.
     */
    public void setSelectedRows(boolean checked) {
        for (int row : eventTable.getSelectedRows()) {
            filteredEvents.get(row).setChecked(checked);
        }
        refreshTableRows();
    }

    /**
     * Marks (or unmarks) every visible row for deletion.
     */
    public void setAllRows(boolean checked) {
        // Only rows that pass the filters change; hidden events keep their marks.
        for (EventEditor event : filteredEvents) {
            event.setChecked(checked);
        }
        refreshTableRows();
    }

    /**
     * The compact header leaves out the hint line.
     */
    public void setCompactHeader(boolean compact) {
        hintLabel.setVisible(!compact);
    }

    public void onOpenSettings(ActionEvent evt) {
        openSettingsDialog();
    }

    /**
     * Rebuilds every part of the filter from its controls and filters once. Does nothing while
     * the controls are being set in code (updating).
     */
    public void applyFilters() {
        refilter(this::calendarFilter, this::textFilter, this::comboFilters, this::dateFilter, this::timeFilters);
    }

    /**
     * The text search: the search box text in the chosen field, by the chosen method.
     */
    public void applyTextFilter() {
        refilter(this::textFilter);
    }

    /**
     * The six combos: all-day, singles/repeats, free/busy, privacy, other filters and colour.
     */
    public void applyEventFilter() {
        refilter(this::comboFilters);
    }

    /**
     * The date filter: date field, between/before/after/outside, the two dates and the weekdays.
     */
    public void refreshFilter() {
        refilter(this::dateFilter);
    }

    /**
     * The time-of-day and duration filters.
     */
    public void applyTimeFilters() {
        refilter(this::timeFilters);
    }

    /**
     * Rebuilds the given parts of the filter from their controls and filters once; does nothing
     * while the controls are being set in code (updating).
     */
    private void refilter(Runnable... parts) {
        if (updating) {
            return;
        }
        // Only the given parts are rebuilt; the other slots of filterParts keep their editors.
        for (Runnable part : parts) {
            part.run();
        }
        // One new composite per call, so the list refilters once however many parts changed.
        installFilters();
    }

    /**
     * Puts every filter control back to its first choice, selects all calendars and filters once.
     */
    public void resetFilters() {
        // updating stops each control's listener from filtering while the controls are reset.
        updating = true;
        try {
            searchBox.setSelectedItem("");
            // The editor text is set too, because textFilter reads the editor and not the
            // selection.
            searchBox.getEditor().setItem("");
            for (JComboBox combo : new JComboBox[]{textFilterCombo, textMethodCombo, allDayCombo, singlesRepeatsCombo, freeBusyCombo, publicPrivateCombo, otherFiltersCombo, colorCombo, dateFilterCombo, dateBetweenCombo, dayCombo, timeFilterCombo, timeBetweenCombo, durationFilterCombo}) {
                // Index 0 is the "Any" or first choice of every one of these combos.
                combo.setSelectedIndex(0);
            }
            startDatePicker.setDate(new Date());
            endDatePicker.setDate(new Date());
            // 09:00 to 17:00, the same as the field defaults.
            startMinutes = 9 * 60;
            endMinutes = 17 * 60;
            showTimes();
            // This filters only through applyTimeFilters, which updating blocks here.
            populateDurations(true);
            if (calendarList.getModel().getSize() > 0) {
                calendarList.setSelectionInterval(0, calendarList.getModel().getSize() - 1);
            }
        } finally {
            // In a finally block, so a throwing control cannot leave filtering switched off.
            updating = false;
        }
        // One filter run after every control is set.
        applyFilters();
    }

    /**
     * "Starts By" compares with the start time only and "Starts From End" with the end time only;
     * the other modes use both.
     */
    public void enforceTimeRangeBounds() {
        // Index 2 is Starts From End and index 1 is Starts By.
        startTimeCombo.setEnabled(timeBetweenCombo.getSelectedIndex() != 2);
        endTimeCombo.setEnabled(timeBetweenCombo.getSelectedIndex() != 1);
    }

    /**
     * Takes the typed start time (or puts back the last good one), keeps the end from lying
     * before it, and filters.
     */
    public void validateStartTime() {
        if (updating) {
            return;
        }
        // Example: "9:30 pm" gives 1290. A result of -1 keeps the last good value, which showTimes
        // puts back in the box.
        int minutes = toMinutes(startTimeCombo.getSelectedItem());
        if (minutes >= 0) {
            startMinutes = minutes;
            // The end is pushed up to the start, so the range never runs backwards. Example: start
            // 18:00 with end 17:00 moves the end to 18:00.
            endMinutes = Math.max(endMinutes, minutes);
        }
        // Rewrites both boxes in the clock format that the matcher parses.
        showTimes();
        applyTimeFilters();
    }

    /**
     * Takes the typed end time (or puts back the last good one), keeps the start from lying after
     * it, and filters.
     */
    public void validateEndTime() {
        if (updating) {
            return;
        }
        int minutes = toMinutes(endTimeCombo.getSelectedItem());
        if (minutes >= 0) {
            endMinutes = minutes;
            // The start is pulled down to the end. Example: end 08:00 with start 09:00 moves the
            // start to 08:00.
            startMinutes = Math.min(startMinutes, minutes);
        }
        showTimes();
        applyTimeFilters();
    }

    /**
     * A duration typed into the duration box counts once the box loses the focus.
     */
    public void handleFocusLost() {
        Object typed = durationBox.getEditor().getItem();
        // Only changed text is selected, so leaving the box without typing does not filter again.
        if (typed != null && !typed.equals(durationBox.getSelectedItem())) {
            durationBox.setSelectedItem(typed);
        }
    }

    /**
     * Fills the duration box: with lengths "H:MM" for Exactly to Not Equal To, or with one range
     * of minutes "low:high" to edit for Between.
     */
    public void populateDurations(boolean durations) {
        // updating is saved and restored, since callers such as resetFilters may already have it
        // set.
        boolean wasUpdating = updating;
        updating = true;
        // removeAllItems fires action events, and updating keeps them from filtering.
        durationBox.removeAllItems();
        if (durations) {
            // 15 to 480 minutes in steps of 15 gives 32 entries, from "0:15" to "8:00".
            for (int minutes = 15; minutes <= 8 * 60; minutes += 15) {
                durationBox.addItem(String.format("%d:%02d", minutes / 60, minutes % 60));
            }
            durationBox.setSelectedItem("1:00");
        } else {
            // One range in minutes, from 30 to 60, which the user edits in place.
            durationBox.addItem("30:60");
        }
        updating = wasUpdating;
        // Also called under updating, in which case refilter returns at once.
        applyTimeFilters();
    }

    /**
     * Lists the saved presets, newest first: a click loads one, a right-click offers to delete it.
     */
    public void rebuildPresetMenu(JMenuItem item) {
        item.removeAll();
        for (String name : FilterPresetStore.listPresetNames()) {
            JMenuItem presetItem = new JMenuItem(name);
            // name is captured for each item, so every item loads its own preset.
            presetItem.addActionListener(e -> loadPreset(name));
            presetItem.addMouseListener(new PresetDeleteMouseListener(this, name, presetItem));
            item.add(presetItem);
        }
        // item must be a JMenu for this cast. The menu is disabled when no presets exist.
        item.setEnabled(((JMenu) item).getItemCount() > 0);
    }

    /**
     * The filters in force, one list of matcher editors per part of the filter bar: 0 calendars,
     * 1 text, 2 the six combos, 3 dates, 4 time of day and duration. All of them must match.
     */
    private final List[] filterParts = {new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};
    /**
     * The time filter's start and end, in minutes after midnight.
     */
    private int startMinutes = 9 * 60;
    private int endMinutes = 17 * 60;

    private void installFilters() {
        // A fresh list each time, so no editor from an earlier run is kept.
        EventList editors = new BasicEventList();
        for (List part : filterParts) {
            editors.addAll(part);
        }
        // Replacing the matcher editor refilters filteredEvents at once.
        filteredEvents.setMatcherEditor(new CompositeMatcherEditor(editors));
        refreshCounters();
    }

    /**
     * The calendars selected in the list, by the calendarPrefix of their events.
     */
    private void calendarFilter() {
        filterParts[0].clear();
        ArrayList prefixes = new ArrayList();
        int[] shown = CalendarManager.getSelectedIndexes();
        for (int index : calendarList.getSelectedIndices()) {
            // A selected index with no matching loaded calendar is ignored.
            if (shown != null && index < shown.length) {
                // Events are matched by the first five characters of their calendar's key.
                prefixes.add(CalendarManager.getCalendarEntries().get(shown[index]).key.substring(0, 5));
            }
        }
        // Added even when prefixes is empty.
        filterParts[0].add(new EventSetMatcherEditor(prefixes));
    }

    private void textFilter() {
        filterParts[1].clear();
        // The editor text is read, so typed text counts before Enter commits it.
        Object typed = searchBox.getEditor().getItem();
        String text = typed == null ? "" : typed.toString();
        String field = String.valueOf(textFilterCombo.getSelectedItem());
        // The case flag comes from the field label, for example "Title (Match Case)".
        boolean matchCase = field.endsWith("(Match Case)");
        boolean regex = textMethodCombo.getSelectedIndex() == 1;
        boolean advanced = textMethodCombo.getSelectedIndex() == 2;
        // startsWith, so each "(Match Case)" label reaches the same editor as its plain label.
        if (field.startsWith("Title")) {
            filterParts[1].add(new SummaryMatcherEditor(text, matchCase, regex, advanced));
        } else if (field.startsWith("Description")) {
            filterParts[1].add(new DescriptionMatcherEditor(text, matchCase, regex, advanced));
        } else if (field.startsWith("Location")) {
            filterParts[1].add(new LocationMatcherEditor(text, matchCase, regex, advanced));
        } else if (field.startsWith("Guests")) {
            filterParts[1].add(new GuestListMatcher(text, matchCase, regex, advanced));
        } else {
            // Everywhere, with or without Match Case.
            filterParts[1].add(new SearchMatcherEditor(text, matchCase, regex, advanced));
        }
    }

    private void comboFilters() {
        List part = filterParts[2];
        part.clear();
        // Index 0 of each combo adds no editor, so that choice does not filter.
        if (allDayCombo.getSelectedIndex() > 0) {
            // true keeps only all-day events, false only timed ones.
            part.add(new AllDayMatcherEditor(allDayCombo.getSelectedIndex() == 1));
        }
        // RecurrenceMatcherEditor(true) keeps the events without a repeat rule.
        if (singlesRepeatsCombo.getSelectedIndex() > 0) {
            part.add(new RecurrenceMatcherEditor(singlesRepeatsCombo.getSelectedIndex() == 1));
        }
        // FreeBusyMatcher(true) keeps the free (transparent) events.
        if (freeBusyCombo.getSelectedIndex() > 0) {
            part.add(new FreeBusyMatcher(freeBusyCombo.getSelectedIndex() == 2));
        }
        // Case numbers follow the combo's labels; index 0 adds no editor.
        switch (publicPrivateCombo.getSelectedIndex()) {
            case 1: part.add(new PublicVisibilityMatcherEditor()); break;
            case 2: part.add(new PrivateVisibilityMatcherEditor()); break;
            case 3: part.add(new DefaultPrivacyMatcher()); break;
        }
        // Cases must follow the label order of otherFiltersCombo, so reordering either side breaks
        // the mapping.
        switch (otherFiltersCombo.getSelectedIndex()) {
            case 1: part.add(new HangoutMatcherEditor(true)); break;
            case 2: part.add(new HangoutMatcherEditor(false)); break;
            case 3: part.add(new GuestsMatcherEditor(true)); break;
            case 4: part.add(new GuestsMatcherEditor(false)); break;
            case 5: part.add(new MyResponseMatcherEditor("accepted")); break;
            case 6: part.add(new MyResponseMatcherEditor("declined")); break;
            case 7: part.add(new MyResponseMatcherEditor("tentative")); break;
            case 8: part.add(new ResponseStatusMatcherEditor("open")); break;
            case 9: part.add(new ResponseStatusMatcherEditor("full")); break;
            case 10: part.add(new ResponseStatusMatcherEditor("empty")); break;
            case 11: part.add(new DefaultRemindersMatcherEditor()); break;
            case 12: part.add(new CustomRemindersMatcherEditor(true)); break;
            case 13: part.add(new CustomRemindersMatcherEditor(false)); break;
            case 14: part.add(new EventStatusMatcherEditor()); break;
        }
        // The colour filter compares hexes; the combo shows their names.
        if (colorCombo.getSelectedIndex() > 0) {
            // Looks up the hex by its name. If two hexes share a name, the first one found wins.
            for (Map.Entry entry : (Set<Map.Entry>) EventColors.getColorMap().entrySet()) {
                // A name missing from the map adds no colour filter.
                if (entry.getValue().equals(colorCombo.getSelectedItem())) {
                    part.add(new ColorMatcherEditor((String) entry.getKey()));
                    break;
                }
            }
        }
    }

    /**
     * Weekdays are Calendar.DAY_OF_WEEK values; without a date field only the weekday counts.
     */
    private void dateFilter() {
        filterParts[3].clear();
        ArrayList days = new ArrayList();
        int day = dayCombo.getSelectedIndex();
        if (day == 1) {
            days.addAll(Arrays.asList(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY));
        } else if (day == 2) {
            days.addAll(Arrays.asList(Calendar.SATURDAY, Calendar.SUNDAY));
        } else if (day > 2) {
            // Sundays is index 3, so index 4, Mondays, gives Calendar.MONDAY and index 9 gives
            // Calendar.SATURDAY.
            days.add(Calendar.SUNDAY + day - 3);
        }
        int field = dateFilterCombo.getSelectedIndex();
        // Any Date together with Any Day adds no editor.
        if (field == 0 && days.isEmpty()) {
            return;
        }
        Date from = field == 0 ? null : startDatePicker.getDate();
        // An empty end picker falls back to the start date, which gives a range of one day.
        Date to = endDatePicker.getDate() != null ? endDatePicker.getDate() : from;
        // The field names are indexed by dateFilterCombo; Any Date and Start Date both pass
        // "start".
        filterParts[3].add(new DateRangeMatcherEditor(from, to, new String[]{"start", "start", "created", "modified"}[field], dateBetweenCombo.getSelectedIndex(), days));
    }

    private void timeFilters() {
        filterParts[4].clear();
        int field = timeFilterCombo.getSelectedIndex();
        if (field > 0) {
            // clockText writes the format TimeRangeMatcher parses at match time. Index 0 never
            // reaches the field-name array.
            filterParts[4].add(new TimeRangeMatcherEditor(clockText(startMinutes), clockText(endMinutes), new String[]{"", "event", "created", "modified"}[field], timeBetweenCombo.getSelectedIndex()));
        }
        String duration = String.valueOf(durationBox.getSelectedItem()).trim();
        // Example: "1:30" and "30:60" pass, while "90" and "1:30 h" do not.
        if (!duration.matches("\\d+:\\d+")) {
            // Not a duration: the box gets its first choice back.
            duration = durationBox.getItemAt(0);
            // This runs only from refilter, where updating is false, so false is the value it had
            // before.
            updating = true;
            durationBox.setSelectedItem(duration);
            updating = false;
        }
        if (durationFilterCombo.getSelectedIndex() > 0) {
            // The box text is checked above even when no duration filter is chosen.
            filterParts[4].add(new DurationMatcherEditor(duration, durationFilterCombo.getSelectedIndex()));
        }
    }

    /**
     * Shows the time filter's start and end in the clock format of the calendar settings.
     */
    private void showTimes() {
        // Saved and restored, so setting the boxes does not run the validate listeners.
        boolean wasUpdating = updating;
        updating = true;
        startTimeCombo.setSelectedItem(clockText(startMinutes));
        endTimeCombo.setSelectedItem(clockText(endMinutes));
        updating = wasUpdating;
    }

    /**
     * Fills the choices known once the calendars are loaded: the colours with their label names,
     * and the times of day in the calendar's clock format, which the time filter parses.
     */
    private void populateFilterChoices() {
        boolean wasUpdating = updating;
        updating = true;
        // The chosen colour name is selected again after the refill, if it is still in the list.
        Object color = colorCombo.getSelectedItem();
        colorCombo.removeAllItems();
        colorCombo.addItem("en_us".equals(locale) ? "Any Color" : "Any Colour");
        for (Object name : EventColors.getColorMap().values()) {
            colorCombo.addItem((String) name);
        }
        colorCombo.setSelectedItem(color);
        startTimeCombo.removeAllItems();
        endTimeCombo.removeAllItems();
        // Every 30 minutes gives 48 entries, from 00:00 to 23:30, or 12:00 AM to 11:30 PM.
        for (int minutes = 0; minutes < 24 * 60; minutes += 30) {
            startTimeCombo.addItem(clockText(minutes));
            endTimeCombo.addItem(clockText(minutes));
        }
        showTimes();
        updating = wasUpdating;
    }

    /**
     * Reads a time of day typed as "9", "9:30", "21:30" or "9:30 pm"; -1 if it is none.
     */
    private static int toMinutes(Object value) {
        // Example: "9" gives 540, "21:30" gives 1290 and "12 am" gives 0.
        java.util.regex.Matcher time = java.util.regex.Pattern.compile("(\\d{1,2})(?::(\\d{2}))?\\s*([AaPp][Mm])?").matcher(String.valueOf(value).trim());
        if (!time.matches()) {
            return -1;
        }
        int hour = Integer.parseInt(time.group(1));
        int minute = time.group(2) == null ? 0 : Integer.parseInt(time.group(2));
        if (time.group(3) != null) {
            // With a suffix, only hours 1 to 12 are valid, so "13 pm" gives -1.
            if (hour < 1 || hour > 12) {
                return -1;
            }
            // 12 AM becomes 0 and 12 PM stays 12, while 9 PM becomes 21.
            hour = hour % 12 + (time.group(3).equalsIgnoreCase("PM") ? 12 : 0);
        }
        // Example: "24:00" and "9:75" both give -1.
        return hour > 23 || minute > 59 ? -1 : hour * 60 + minute;
    }

    /**
     * "HH:mm" on the 24-hour clock, else "h:mm AM", as TimeRangeMatcher parses them.
     */
    private static String clockText(int minutes) {
        int hour = minutes / 60;
        if (CalendarManager.use24Hour) {
            // Example: 570 gives "09:30".
            return String.format("%02d:%02d", hour, minutes % 60);
        }
        // Example: 0 gives "12:00 AM" and 780 gives "1:00 PM".
        return String.format("%d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minutes % 60, hour < 12 ? "AM" : "PM");
    }

    /**
     * The state of the filter controls, as a preset stores it.
     */
    private FilterPreset currentFilters() {
        FilterPreset preset = new FilterPreset();
        preset.dayComboBoxIdx = dayCombo.getSelectedIndex();
        preset.allDayComboBoxIdx = allDayCombo.getSelectedIndex();
        preset.singlesRepeatsComboBoxIdx = singlesRepeatsCombo.getSelectedIndex();
        preset.freeBusyComboBoxIdx = freeBusyCombo.getSelectedIndex();
        preset.publicPrivateCBIdx = publicPrivateCombo.getSelectedIndex();
        preset.otherFiltersComboBoxIdx = otherFiltersCombo.getSelectedIndex();
        // Stored by name, not index, since the colour list depends on the calendars loaded.
        preset.colorCBValue = (String) colorCombo.getSelectedItem();
        preset.textFilterComboBoxIdx = textFilterCombo.getSelectedIndex();
        preset.textFilterMethodComboBoxIdx = textMethodCombo.getSelectedIndex();
        preset.textFilterStringValue = String.valueOf(searchBox.getEditor().getItem());
        preset.dateFilterComboBoxIdx = dateFilterCombo.getSelectedIndex();
        preset.dateBetweenFilterCBIdx = dateBetweenCombo.getSelectedIndex();
        // -1 stands for an empty picker, and loadPreset turns it back into null.
        preset.startPickerMillis = startDatePicker.getDate() == null ? -1 : startDatePicker.getDate().getTime();
        preset.endPickerMillis = endDatePicker.getDate() == null ? -1 : endDatePicker.getDate().getTime();
        preset.timeFilterCBIdx = timeFilterCombo.getSelectedIndex();
        preset.timeBetweenFilterCBIdx = timeBetweenCombo.getSelectedIndex();
        // Stored as clock text in the current format. toMinutes reads both formats back.
        preset.startTimePickerValue = clockText(startMinutes);
        preset.endTimePickerValue = clockText(endMinutes);
        preset.durationFilterCBIdx = durationFilterCombo.getSelectedIndex();
        preset.durationPickerCBValue = String.valueOf(durationBox.getSelectedItem());
        return preset;
    }

    /**
     * Asks for a name and saves the filter controls under it.
     */
    private void savePreset() {
        String name = (String) JOptionPane.showInputDialog(this, "Preset name:", "Save Filter Preset", JOptionPane.QUESTION_MESSAGE, null, null, currentPresetName);
        // Cancel returns null. Any other text, even empty, goes to FilterPresetStore.
        if (name == null) {
            return;
        }
        FilterPreset preset = currentFilters();
        try {
            FilterPresetStore.savePreset(name, preset);
            // The store's display name, not the typed text, is offered the next time.
            currentPresetName = preset.displayName;
            currentPreset = preset;
        } catch (java.io.IOException ex) {
            // On failure, currentPresetName and currentPreset stay as they were.
            JOptionPane.showMessageDialog(this, "The preset could not be saved: " + ex.getMessage(), "Save Filter Preset", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sets the filter controls from a saved preset and filters once.
     */
    private void loadPreset(String name) {
        FilterPreset preset;
        try {
            preset = FilterPresetStore.loadPreset(name);
        } catch (java.io.IOException ex) {
            MellaNor.logger.log(Level.SEVERE, "Error Loading Filter Preset", ex);
            return;
        }
        // A preset deleted by the right-click that also reached the item.
        if (preset == null) {
            return;
        }
        // Listeners see updating and do not filter while each control is set.
        updating = true;
        try {
            dayCombo.setSelectedIndex(preset.dayComboBoxIdx);
            allDayCombo.setSelectedIndex(preset.allDayComboBoxIdx);
            singlesRepeatsCombo.setSelectedIndex(preset.singlesRepeatsComboBoxIdx);
            freeBusyCombo.setSelectedIndex(preset.freeBusyComboBoxIdx);
            publicPrivateCombo.setSelectedIndex(preset.publicPrivateCBIdx);
            otherFiltersCombo.setSelectedIndex(preset.otherFiltersComboBoxIdx);
            // Index 0 is selected first, so a colour missing from the list leaves Any Color
            // instead of the old colour.
            colorCombo.setSelectedIndex(0);
            colorCombo.setSelectedItem(preset.colorCBValue);
            textFilterCombo.setSelectedIndex(preset.textFilterComboBoxIdx);
            textMethodCombo.setSelectedIndex(preset.textFilterMethodComboBoxIdx);
            searchBox.setSelectedItem(preset.textFilterStringValue);
            // Set on the editor too, because textFilter reads the editor text.
            searchBox.getEditor().setItem(preset.textFilterStringValue);
            dateFilterCombo.setSelectedIndex(preset.dateFilterComboBoxIdx);
            dateBetweenCombo.setSelectedIndex(preset.dateBetweenFilterCBIdx);
            startDatePicker.setDate(preset.startPickerMillis < 0 ? null : new Date(preset.startPickerMillis));
            endDatePicker.setDate(preset.endPickerMillis < 0 ? null : new Date(preset.endPickerMillis));
            timeFilterCombo.setSelectedIndex(preset.timeFilterCBIdx);
            timeBetweenCombo.setSelectedIndex(preset.timeBetweenFilterCBIdx);
            // Both times must parse, otherwise the current range stays as it is.
            if (toMinutes(preset.startTimePickerValue) >= 0 && toMinutes(preset.endTimePickerValue) >= 0) {
                startMinutes = toMinutes(preset.startTimePickerValue);
                endMinutes = toMinutes(preset.endTimePickerValue);
            }
            showTimes();
            durationFilterCombo.setSelectedIndex(preset.durationFilterCBIdx);
            // Set after the duration index, whose listener may have refilled the box.
            durationBox.setSelectedItem(preset.durationPickerCBValue);
        } finally {
            updating = false;
        }
        currentPresetName = name;
        currentPreset = preset;
        // The single filter run for the whole preset.
        applyFilters();
    }

    /**
     * Fetches the instances of the selected repeating events; they replace their series in the
     * table. The progress dialog is modal, and the worker's done() closes it.
     */
    public void processSelectedRows() {
        int[] rows = eventTable.getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        eventTable.setEnabled(false);
        EventFetchWorker worker = new EventFetchWorker(this, rows, new ArrayList(), new ArrayList());
        progressDialog = new FetchRepeatsDialog(this, worker, true, rows.length);
        progressDialog.setLocationRelativeTo(this);
        // Started before the modal dialog is shown, since setVisible blocks.
        worker.execute();
        progressDialog.setVisible(true);
    }

    /**
     * Find & Replace in the titles, descriptions and locations of the selected, visible or all
     * events. An empty find text or an invalid regular expression changes nothing.
     */
    public void applyBulkEdit() {
        FindReplaceDialog dialog = new FindReplaceDialog(this, true);
        dialog.filterList = filteredEvents;
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // The result must be exactly "ok", so Cancel or closing the dialog ends here.
        if (!"ok".equals(dialog.result) || dialog.searchText.equals("")) {
            return;
        }
        if (dialog.useRegex) {
            try {
                // Compiled only as a test. The replace methods receive the text, not this pattern.
                java.util.regex.Pattern.compile(dialog.searchText);
            } catch (java.util.regex.PatternSyntaxException ex) {
                logArea.append("Invalid regular expression: " + dialog.searchText + "\n");
                return;
            }
        }
        List<EventEditor> targets = new ArrayList<EventEditor>();
        // The scope strings must match the dialog's labels exactly. Any other value means all
        // loaded events.
        if (dialog.scope.equals("All Selected Events")) {
            for (int row : eventTable.getSelectedRows()) {
                targets.add(filteredEvents.get(row));
            }
        } else if (dialog.scope.equals("All Visible Events")) {
            targets.addAll(filteredEvents);
        } else {
            // All loaded events, including those hidden by the filters.
            targets.addAll(CalendarManager.getEventList());
        }
        for (EventEditor event : targets) {
            // Rows the table would not let the user edit are left alone.
            if (!editable(event)) {
                continue;
            }
            if (dialog.matchTitles) {
                event.replaceInSummary(dialog.searchText, dialog.replaceText, dialog.caseSensitive, dialog.matchWholeWord, dialog.useRegex);
            }
            if (dialog.matchDescriptions) {
                event.replaceInDescription(dialog.searchText, dialog.replaceText, dialog.caseSensitive, dialog.matchWholeWord, dialog.useRegex);
            }
            if (dialog.matchLocations) {
                event.replaceInLocation(dialog.searchText, dialog.replaceText, dialog.caseSensitive, dialog.matchWholeWord, dialog.useRegex);
            }
        }
        eventTable.repaint();
    }

    /**
     * Deletes the events marked in the Delete column from Google after asking.
     */
    public void confirmDeleteEvents() {
        startSync(true);
    }

    /**
     * Gives the long-text columns the popup editor when the "popup editors" setting
     * (htmlDescription) is on, and the RRule column its dialog editor.
     */
    private void installCellEditors() {
        // htmlDescription defaults to true, so the popup editors are on unless turned off.
        boolean popups = settings.getBoolean("htmlDescription", true);
        for (int i = 0; i < eventTable.getColumnCount(); i++) {
            // Goes over the shown columns only, so it must run before any column is hidden.
            String name = eventTable.getColumnName(i);
            if (name.equals("RRule")) {
                eventTable.getColumnModel().getColumn(i).setCellEditor(new RruleCellEditor());
            } else if (popups && (name.equals("Title") || name.equals("Description") || name.equals("Location") || name.equals("Guestlist"))) {
                eventTable.getColumnModel().getColumn(i).setCellEditor(new PopupCellEditor(name));
            }
        }
    }

    /**
     * The copy / move dialog offers both, so changing the calendar opens it as well.
     */
    public void applyCalendarChange() {
        addCalendarToSelected();
    }

    /**
     * Asks for the reminders, in the JSON form the reminders preset is saved in, and gives them to
     * the selected timed events. Cancel or a malformed list changes nothing.
     */
    public void applyReminderChange() {
        if (warnNoEvents(eventTable.getSelectedRowCount())) {
            return;
        }
        String preset = settings.getString("customRemindersJSON", "");
        // A saved preset longer than four characters is offered. Shorter text such as "[]" gives
        // the 10-minute popup example instead.
        String reminders = JOptionPane.showInputDialog(this, "Reminders of the selected timed events:", preset.length() > 4 ? preset : "[{ 'method': 'popup', 'minutes': 10 }]");
        if (reminders != null) {
            editSelectedEvents(event -> event.setRemindersFromJson(reminders));
        }
    }

    /**
     * Changes the reminder type (popup or email) of the custom reminders of the selected events;
     * the minutes stay.
     */
    public void applyTypeChange() {
        if (warnNoEvents(eventTable.getSelectedRowCount())) {
            return;
        }
        Object method = JOptionPane.showInputDialog(this, "Reminder type of the selected events:", "Change Reminder Type", JOptionPane.QUESTION_MESSAGE, null, new String[]{"popup", "email"}, "popup");
        if (method != null) {
            editSelectedEvents(event -> {
                Event.Reminders reminders = event.getEvent().getReminders();
                // Events on default reminders or without overrides keep their reminders.
                if (reminders != null && reminders.getOverrides() != null) {
                    List<EventReminder> overrides = new ArrayList<EventReminder>();
                    for (EventReminder reminder : reminders.getOverrides()) {
                        // New objects are built, so the EventReminder instances already in the
                        // list stay unchanged.
                        overrides.add(new EventReminder().setMethod((String) method).setMinutes(reminder.getMinutes()));
                    }
                    // The event keeps useDefault false, now with the new list.
                    event.getEvent().setReminders(new Event.Reminders().setUseDefault(false).setOverrides(overrides));
                }
            });
        }
    }

    /**
     * Runs edit on each selected row that may be edited (not locked, not marked for deletion, not
     * read-only), between its snapshot and the update of its modified flags. With no row selected
     * nothing changes; the warning is shown when warnings are on.
     */
    private void editSelectedEvents(Consumer<EventEditor> edit) {
        if (warnNoEvents(eventTable.getSelectedRowCount())) {
            return;
        }
        // Every row is resolved before any edit runs.
        ArrayList<EventEditor> events = new ArrayList<EventEditor>();
        for (int row : eventTable.getSelectedRows()) {
            events.add(filteredEvents.get(row));
        }
        int edited = 0;
        for (EventEditor event : events) {
            if (editable(event)) {
                event.ensureSnapshots();
                edit.accept(event);
                event.updateModifiedFlags();
                // Only rows that were edited are counted, so the debug line shows edited of
                // selected.
                edited++;
            }
        }
        if (MellaNor.debugMode) {
            MellaNor.logger.log(Level.INFO, "bulk edit: " + edited + " of " + events.size() + " selected events");
        }
        eventTable.repaint();
    }

    public void makePublic() {
        editSelectedEvents(event -> event.getEvent().setVisibility("public"));
    }

    public void makePrivate() {
        editSelectedEvents(event -> event.getEvent().setVisibility("private"));
    }

    public void toggleVisibility() {
        // Private events become public; public and default ones become private.
        editSelectedEvents(event -> event.getEvent().setVisibility("private".equals(event.getEvent().getVisibility()) ? "public" : "private"));
    }

    public void restoreVisibility() {
        // Restores whatever the fetched event had, null included.
        editSelectedEvents(event -> event.getEvent().setVisibility(event.getOriginalEvent().getVisibility()));
    }

    public void makeOpaque() {
        editSelectedEvents(event -> event.setTransparency("opaque"));
    }

    public void makeTransparent() {
        editSelectedEvents(event -> event.setTransparency("transparent"));
    }

    public void toggleTransparency() {
        // A missing transparency counts as busy, as in the Busy column.
        editSelectedEvents(event -> event.setTransparency("transparent".equals(event.getEvent().getTransparency()) ? "opaque" : "transparent"));
    }

    public void applyCustomReminders() {
        // The preset saved from the event form; all-day events are left as they are by
        // setRemindersFromJson.
        String json = settings.getString("customRemindersJSON", "");
        editSelectedEvents(event -> event.setRemindersFromJson(json));
    }

    public void useDefaultReminders() {
        editSelectedEvents(event -> event.getEvent().setReminders(new Event.Reminders().setUseDefault(true)));
    }

    public void removeReminders() {
        // useDefault false with no overrides leaves the event with no reminders.
        editSelectedEvents(event -> event.getEvent().setReminders(new Event.Reminders().setUseDefault(false)));
    }

    public void restoreReminders() {
        editSelectedEvents(event -> event.getEvent().setReminders(event.getOriginalEvent().getReminders()));
    }

    public void clearAttachments() {
        editSelectedEvents(event -> event.getEvent().setAttachments(null));
    }

    public void restoreAttachments() {
        editSelectedEvents(event -> event.getEvent().setAttachments(event.getOriginalEvent().getAttachments()));
    }

    public void clearNotes() {
        editSelectedEvents(event -> event.setDescription(""));
    }

    public void clearOtherNotes() {
        // "Other Notes" is the location field.
        editSelectedEvents(event -> event.setLocation(""));
    }

    public void restoreDetails() {
        editSelectedEvents(event -> {
            event.getEvent().setDescription(event.getOriginalEvent().getDescription());
            event.getEvent().setLocation(event.getOriginalEvent().getLocation());
        });
    }

    public void addConferences() {
        // Events that already have a conference keep it; a new one is asked for with a fresh
        // request id each.
        editSelectedEvents(event -> {
            if (event.getEvent().getConferenceData() == null) {
                event.setMeetLink(UUID.randomUUID().toString());
            }
        });
    }

    public void removeConferences() {
        editSelectedEvents(event -> event.setMeetLink(""));
    }

    public void refreshConferences() {
        // Puts back the conference and link the event was fetched with.
        editSelectedEvents(event -> {
            event.setConferenceData(event.getOriginalEvent().getConferenceData());
            event.setHangoutLink(event.getOriginalEvent().getHangoutLink());
        });
    }

    public void openNewEventDialog() {
        EventFormDialog form = new EventFormDialog(this);
        // A null event opens the form for a new event.
        form.setEvent(null);
        form.setLocationRelativeTo(this);
        form.setVisible(true);
        // Disposed once the modal dialog returns.
        form.dispose();
    }

    public void openEditEventDialog() {
        if (warnNoEvents(eventTable.getSelectedRowCount())) {
            return;
        }
        // The view row indexes filteredEvents, as in the table's other handlers.
        EventFormDialog form = new EventFormDialog(this);
        // Only the first selected row is edited, even when several are selected.
        form.setEvent(filteredEvents.get(eventTable.getSelectedRow()));
        form.setLocationRelativeTo(this);
        form.setVisible(true);
        form.dispose();
    }

    public void onOpenEvent() {
        openEditEventDialog();
    }

    /**
     * Copy/Move: the dialog's choices go into the editor fields that CalendarManager.copyOrMoveEvent
     * reads, then CopyMoveWorker runs it for each chosen event under the progress dialog.
     */
    public void addCalendarToSelected() {
        int[] rows = eventTable.getSelectedRows();
        // Without a saved destination, the calendar of the first selected row is preselected.
        String current = rows.length > 0 ? filteredEvents.get(rows[0]).calendarName : "";
        CopyMoveDialog dialog = new CopyMoveDialog(this, false, current);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        dialog.dispose();
        // Cancel leaves action empty; Copy and Move set it to "copy" or "move".
        if (!dialog.action.equals("copy") && !dialog.action.equals("move")) {
            return;
        }
        // highlightedOnly stands for "Highlighted": the selected rows. Otherwise every visible row.
        List<EventEditor> chosen = new ArrayList<EventEditor>();
        if (dialog.highlightedOnly) {
            for (int row : rows) {
                chosen.add(filteredEvents.get(row));
            }
        } else {
            chosen.addAll(filteredEvents);
        }
        // This also covers a Highlighted choice with no rows selected.
        if (warnNoEvents(chosen.size())) {
            return;
        }
        for (EventEditor event : chosen) {
            // "Same as source" copies or moves within the event's own calendar.
            event.destinationId = dialog.sameAsSource ? event.calendarId : dialog.destinationId;
            event.setShiftEvents(dialog.shiftEvents);
            // Tab 0 shifts by an interval; the other tab sets specific dates, times and durations.
            event.byInterval = dialog.selectedTab == 0;
            event.multipleShift = dialog.multipleShift;
            event.repeatCount = dialog.repeatCount;
            // The dialog refreshes only the fields of the selected tab, so only those are read.
            if (dialog.selectedTab == 0) {
                event.shiftMinutes = dialog.minutes;
                event.shiftHours = dialog.hours;
                event.shiftMonths = dialog.totalMonths;
                event.shiftWeeks = dialog.weeks;
                event.shiftDays = dialog.days;
            } else {
                event.setDurationMinutes(dialog.durationMinutes);
                event.setDurationHours(dialog.durationHours);
                event.setDurationDays(dialog.durationDays);
                event.specificDate = dialog.specificDate;
                event.setOriginalTimes(dialog.originalTimes);
                event.setSpecificHour(dialog.specificHour);
                event.setSpecificMinute(dialog.specificMinute);
                event.setOriginalDates(dialog.originalDates);
                event.setOriginalDurations(dialog.originalDurations);
            }
        }
        CopyMoveWorker worker = new CopyMoveWorker(this, chosen, dialog.action);
        workerProgress = new ProgressDialog(this, true, worker, chosen.size());
        workerProgress.setLocationRelativeTo(this);
        // Started before the modal dialog is shown, since setVisible blocks until done() disposes it.
        worker.execute();
        workerProgress.setVisible(true);
    }

    /**
     * With no events to work on, says so when warnings are on, and returns true.
     */
    private boolean warnNoEvents(int count) {
        // The dialog appears only when showWarnings is on, but zero returns true either way.
        if (count == 0 && settings.getBoolean("showWarnings", true)) {
            NoEventsDialog dialog = new NoEventsDialog(this, true);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        }
        return count == 0;
    }

    /**
     * A row may be changed under the same rule as its cells: not locked, not marked for deletion,
     * not read-only.
     */
    private static boolean editable(EventEditor event) {
        return !event.locked && !event.checked && !event.readOnly;
    }

    /**
     * The attendee with this address, whatever its case, or null.
     */
    private static EventAttendee findGuest(List attendees, String email) {
        if (attendees != null) {
            for (Object guest : attendees) {
                EventAttendee attendee = (EventAttendee) guest;
                // Called on the searched address, so an attendee with no email never matches.
                if (email.equalsIgnoreCase(attendee.getEmail())) {
                    return attendee;
                }
            }
        }
        return null;
    }

    public void addSelectedGuests() {
        if (warnNoEvents(eventTable.getSelectedRowCount())) {
            return;
        }
        AddGuests dialog = new AddGuests(this, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        dialog.dispose();
        // Cancel, or text without any address, changes nothing.
        if (!dialog.confirmed || dialog.guests.isEmpty()) {
            return;
        }
        editSelectedEvents(event -> {
            // Works on a copy, so the event's list changes only through setAttendees.
            ArrayList attendees = event.event.getAttendees() != null ? new ArrayList(event.event.getAttendees()) : new ArrayList();
            int before = attendees.size();
            // Only the addresses the event lacks are added.
            for (Object email : dialog.guests) {
                // The copy grows as addresses are added, so an address repeated in the dialog is
                // added only once.
                if (findGuest(attendees, (String) email) == null) {
                    attendees.add(new EventAttendee().setEmail((String) email));
                }
            }
            // Only called when something was added, so an event that already had every address
            // stays unmodified.
            if (attendees.size() > before) {
                event.setAttendees(attendees);
            }
        });
    }

    public void removeSelectedGuests() {
        if (warnNoEvents(eventTable.getSelectedRowCount())) {
            return;
        }
        RemoveGuests dialog = new RemoveGuests(this, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        dialog.dispose();
        if (!dialog.confirmed || dialog.guests.isEmpty()) {
            return;
        }
        editSelectedEvents(event -> {
            for (Object email : dialog.guests) {
                event.removeAttendee((String) email);
            }
        });
    }

    public void setSelectedGuests() {
        if (warnNoEvents(eventTable.getSelectedRowCount())) {
            return;
        }
        SetGuests dialog = new SetGuests(this, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        dialog.dispose();
        if (!dialog.confirmed || dialog.guests.isEmpty()) {
            return;
        }
        editSelectedEvents(event -> {
            // Exactly the entered list; guests already invited keep their entry and response.
            ArrayList attendees = new ArrayList();
            for (Object email : dialog.guests) {
                // Looks in the event's current list, not in the list it was fetched with.
                EventAttendee kept = findGuest(event.event.getAttendees(), (String) email);
                attendees.add(kept != null ? kept : new EventAttendee().setEmail((String) email));
            }
            // Guests missing from the entered list are dropped.
            event.setAttendees(attendees);
        });
    }

    public void restoreAttendees() {
        editSelectedEvents(event -> {
            List<EventAttendee> attendees = event.getOriginalEvent().getAttendees();
            // A copy of the original list, so later edits do not reach the snapshot.
            event.setAttendees(attendees == null ? null : new ArrayList<EventAttendee>(attendees));
        });
    }

    public void restoreGuestSettings() {
        editSelectedEvents(event -> {
            event.getEvent().setGuestsCanModify(event.getOriginalEvent().getGuestsCanModify());
            event.getEvent().setGuestsCanInviteOthers(event.getOriginalEvent().getGuestsCanInviteOthers());
            event.getEvent().setGuestsCanSeeOtherGuests(event.getOriginalEvent().getGuestsCanSeeOtherGuests());
        });
    }

    public void enableGuestsModify() {
        editSelectedEvents(event -> event.getEvent().setGuestsCanModify(true));
    }

    public void disableGuestsModify() {
        // As in the GCM column: an event that had no value keeps none, so that an untouched
        // event still equals its snapshot.
        editSelectedEvents(event -> event.getEvent().setGuestsCanModify(event.getOriginalEvent().getGuestsCanModify() == null ? null : false));
    }

    public void restoreGuestsModify() {
        editSelectedEvents(event -> event.getEvent().setGuestsCanModify(event.getOriginalEvent().getGuestsCanModify()));
    }

    /**
     * Asks for a colour or calendar label; the choice is kept in selectedColor and applied to the
     * selected rows, if any.
     */
    public void chooseColor() {
        colorChooser.refreshColors();
        colorChooser.setLocationRelativeTo(this);
        colorChooser.setVisible(true);
        // A cancelled chooser leaves selectedColor and every row unchanged.
        if (colorChooser.accepted) {
            selectedColor = colorChooser.colorHex;
            applyColorToSelected();
        }
    }

    /**
     * Applies selectedColor (a hex) to each selected row as a colorId or as a label of the row's
     * calendar; a calendar without that colour leaves the row as it is.
     */
    public void applyColorToSelected() {
        for (int row : eventTable.getSelectedRows()) {
            EventEditor event = filteredEvents.get(row);
            if (!editable(event)) {
                continue;
            }
            if (!event.applyLabel(selectedColor)) {
                logArea.append("No colour " + selectedColor + " in calendar " + event.calendarName + ": " + event.event.getSummary() + "\n");
            }
        }
        eventTable.repaint();
    }

    public void clearEventColors() {
        editSelectedEvents(event -> {
            event.getEvent().setColorId(null);
            // A label is cleared with an explicit JSON null, as SaveEventTask does, so that the
            // update still sends it.
            if (event.getEventLabelId() != null) {
                event.getEvent().set("eventLabelId", Data.NULL_STRING);
            }
        });
    }

    public void restoreEventColors() {
        editSelectedEvents(event -> {
            event.getEvent().setColorId(event.getOriginalEvent().getColorId());
            Object label = event.getOriginalEvent().get("eventLabelId");
            // With no label at fetch time the key is removed, so no eventLabelId is sent, not even
            // null.
            if (label == null) {
                event.getEvent().remove("eventLabelId");
            } else {
                event.getEvent().set("eventLabelId", label);
            }
        });
    }

    public void setDailyRecurrence() {
        // A rule with no COUNT or UNTIL, so the series repeats without end.
        editSelectedEvents(event -> event.setRecurrenceRule("FREQ=DAILY"));
    }

    public void setWeeklyRecurrence() {
        editSelectedEvents(event -> event.setRecurrenceRule("FREQ=WEEKLY"));
    }

    public void setMonthlyRecurrence() {
        editSelectedEvents(event -> event.setRecurrenceRule("FREQ=MONTHLY"));
    }

    public void setYearlyRecurrence() {
        editSelectedEvents(event -> event.setRecurrenceRule("FREQ=YEARLY"));
    }

    /**
     * The menu's way to the repeat-rule editor that the row menu opens.
     */
    public void onRecurrenceAction() {
        // The event argument is not read, so null is passed.
        new EditRepeatRuleAction(this).actionPerformed(null);
    }

    public void restoreOriginalRrule() {
        editSelectedEvents(event -> event.setRecurrenceRule(event.getOriginalRecurrenceRule()));
    }

    public void convertRepeatToSingle() {
        // An empty rule drops the recurrence; single events and instances stay as they are.
        editSelectedEvents(event -> event.setRecurrenceRule(""));
    }

    /**
     * Shows the Start and End times in a second time zone: the chosen zone is set on the date-time
     * format and every row's start and end labels are rebuilt with it.
     */
    public void setSecondTimeZone() {
        // The dialog starts on the zone currently used for display.
        TimeZoneDialog dialog = new TimeZoneDialog(this, true, CalendarManager.dateTimeFormat.getTimeZone().getID());
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if (!dialog.applied) {
            return;
        }
        // This changes the shared format, so every later date shown through it uses this zone.
        CalendarManager.dateTimeFormat.setTimeZone(java.util.TimeZone.getTimeZone(dialog.zoneId));
        for (EventEditor event : (List<EventEditor>) CalendarManager.getEvents()) {
            // The start and end keys of all events are rebuilt, not only those of visible rows.
            event.updateStartKey(event.event);
            event.updateEndKey(event.event);
        }
        logArea.append("Times shown in " + dialog.zoneId + "\n");
        eventTable.repaint();
    }

    /**
     * Puts the rule from the RRULE editor on the selected rows (instances are left as they are by
     * setRecurrenceRule).
     */
    public void replaceRrule(String rrule) {
        for (int row : eventTable.getSelectedRows()) {
            EventEditor event = filteredEvents.get(row);
            if (!editable(event)) {
                continue;
            }
            // Trimmed, so spaces around the editor's text are dropped.
            event.setRecurrenceRule(rrule.trim());
        }
        eventTable.repaint();
    }

    /**
     * Writes the visible rows with the shown columns (header row first) as CSV; a value holding a
     * comma, quote or line break is quoted, its quotes doubled.
     */
    public void exportCsv() {
        TableColumnModel columns = eventTable.getColumnModel();
        StringBuilder csv = new StringBuilder();
        // Row -1 writes the header from the shown columns.
        for (int row = -1; row < filteredEvents.size(); row++) {
            for (int col = 0; col < columns.getColumnCount(); col++) {
                // getValueAt takes view columns, so hidden columns are left out and the shown
                // order is kept.
                Object value = row < 0 ? columns.getColumn(col).getHeaderValue() : eventTable.getValueAt(row, col);
                String text = value == null ? "" : value.toString();
                if (text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
                    // Example: He said "hi", ok becomes "He said ""hi"", ok".
                    text = "\"" + text.replace("\"", "\"\"") + "\"";
                }
                csv.append(col > 0 ? "," : "").append(text);
            }
            // Each record ends with CRLF, the header included.
            csv.append("\r\n");
        }
        saveExport("events.csv", csv.toString(), filteredEvents.size());
    }

    /**
     * Writes the visible rows as an iCalendar file, one VEVENT each; times are written in UTC,
     * all-day events as dates, and the repeat rules as Google holds them.
     */
    public void exportICal() {
        // The Z is a literal, so the zone must be UTC for the written times to hold.
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // The backslash is escaped first, so the backslashes added for ; and , are not doubled.
        // Line breaks become the two characters \n.
        java.util.function.UnaryOperator<String> text = s -> s == null ? "" : s.replace("\\", "\\\\").replace(";", "\\;")
                .replace(",", "\\,").replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
        List<String> lines = new ArrayList<String>();
        lines.add("BEGIN:VCALENDAR");
        lines.add("VERSION:2.0");
        lines.add("PRODID:-//MellaNor//Events Export//EN");
        String stamp = utc.format(new Date());
        for (EventEditor editor : filteredEvents) {
            Event event = editor.getEvent();
            lines.add("BEGIN:VEVENT");
            // The Google event id serves as the UID.
            lines.add("UID:" + event.getId());
            lines.add("DTSTAMP:" + stamp);
            if (event.getStart().getDate() != null) {
                // The dashes of the RFC 3339 date are removed, leaving yyyyMMdd.
                lines.add("DTSTART;VALUE=DATE:" + event.getStart().getDate().toStringRfc3339().replace("-", ""));
                lines.add("DTEND;VALUE=DATE:" + event.getEnd().getDate().toStringRfc3339().replace("-", ""));
            } else {
                lines.add("DTSTART:" + utc.format(new Date(event.getStart().getDateTime().getValue())));
                lines.add("DTEND:" + utc.format(new Date(event.getEnd().getDateTime().getValue())));
            }
            lines.add("SUMMARY:" + text.apply(event.getSummary()));
            lines.add("DESCRIPTION:" + text.apply(event.getDescription()));
            lines.add("LOCATION:" + text.apply(event.getLocation()));
            if (event.getRecurrence() != null) {
                // Recurrence lines are copied as stored, such as RRULE:FREQ=WEEKLY.
                lines.addAll(event.getRecurrence());
            }
            lines.add("END:VEVENT");
        }
        lines.add("END:VCALENDAR");
        // Lines longer than 75 octets are folded: CRLF and a space before the next piece.
        StringBuilder ics = new StringBuilder();
        for (String line : lines) {
            // Counts UTF-8 bytes, not chars, since the 75 limit is in octets.
            int octets = 0;
            for (int i = 0; i < line.length(); ) {
                int c = line.codePointAt(i);
                // The UTF-8 length of the code point, from 1 to 4 bytes.
                int size = c < 0x80 ? 1 : c < 0x800 ? 2 : c < 0x10000 ? 3 : 4;
                // A character is never split across two lines, even when it takes several bytes.
                if (octets + size > 75) {
                    ics.append("\r\n ");
                    // The leading space of a continuation line counts as one octet.
                    octets = 1;
                }
                ics.appendCodePoint(c);
                octets += size;
                i += Character.charCount(c);
            }
            ics.append("\r\n");
        }
        saveExport("events.ics", ics.toString(), filteredEvents.size());
    }

    /**
     * Asks for the file to write; a cancelled chooser writes nothing.
     */
    private void saveExport(String name, String content, int count) {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        // The name is proposed in the chooser's current folder.
        chooser.setSelectedFile(new java.io.File(name));
        if (chooser.showSaveDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            // UTF-8, matching the octet counting of the iCal folding. An existing file is
            // overwritten.
            java.nio.file.Files.write(chooser.getSelectedFile().toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            logArea.append("Exported " + count + " events to " + chooser.getSelectedFile() + "\n");
        } catch (java.io.IOException ex) {
            if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Export failed", ex); }
            logArea.append("Export failed: " + ex.getMessage() + "\n");
        }
    }

    /**
     * Prints the table as shown, through Java's printing, and reports the outcome in the log pane.
     */
    public void printEvents() {
        try {
            logArea.append(eventTable.print() ? "Events sent to the printer\n" : "Printing cancelled or no printer available\n");
        } catch (java.awt.print.PrinterException ex) {
            if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Print failed", ex); }
            logArea.append("Printing failed: " + ex.getMessage() + "\n");
        }
    }

    /**
     * Row highlight tints, each with a darker version for dark themes.
     */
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
        ListSelectionModel selection = table.getSelectionModel();
        // Listeners that wait for adjusting to end, such as the counters, then run once for the
        // whole pass.
        selection.setValueIsAdjusting(true);
        for (int row = 0; row < table.getRowCount(); row++) {
            if (selection.isSelectedIndex(row)) {
                selection.removeSelectionInterval(row, row);
            } else {
                selection.addSelectionInterval(row, row);
            }
        }
        selection.setValueIsAdjusting(false);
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
