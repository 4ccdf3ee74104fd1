/*
 * A modal Swing dialog that collects the options for copying or moving calendar events: which
 * events (visible or highlighted), a destination calendar, and an optional shift either by
 * interval or to a specific date, time and duration. The constructor builds the widgets, sets the
 * starting enabled state of the two tab panels, fills the destination list from the calendar
 * entries and saved settings, and restores the "same as source" choice. Listener objects are
 * attached to the checkboxes and buttons and each receives this dialog. saveSettings copies widget
 * values into the public fields, so callers must run it before reading them, and the selected tab
 * decides which fields it refreshes.
 */
package mellanor;

import com.google.api.client.util.DateTime;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;

/**
 * The copy/move dialog window.
 */
public final class CopyMoveDialog extends JDialog {
  public boolean highlightedOnly = false;
  public String destinationId;
  public String action = "";
  /**
   * Copied from shiftEventsBox on every saveSettings call, whichever tab is selected.
   */
  public Boolean shiftEvents = false;
  /**
   * The minutes and hours interval values are refreshed only when saveSettings runs with the By
   * Interval tab (index 0) selected; otherwise they keep earlier values or 0.
   */
  public int minutes = 0;
  public int hours = 0;
  /**
   * Months and years folded into one count, for example 2 months and 1 year give 2 + 1 * 12 = 14.
   */
  public int totalMonths = 0;
  /**
   * True only when shifting is on and the Multiple Shift box is checked; saveSettings forces it
   * false when shifting is off.
   */
  public Boolean multipleShift = false;
  /**
   * The three original* flags start false here even though their checkboxes start checked, so they
   * reflect the widgets only after saveSettings has run with the Specific Date/Time tab selected.
   */
  public Boolean originalDates = false;
  public Boolean originalTimes = false;
  public Boolean originalDurations = false;
  /**
   * The repeat count is 1 unless multipleShift is set; the repeat spinner itself cannot go below
   * 1.
   */
  public int repeatCount = 1;
  /**
   * Tab index read at save time: 0 is By Interval and 1 is Specific Date/Time, following the order
   * in which the tabs are added.
   */
  public int selectedTab = 0;
  
  /**
   * The boxed interval fields (days, weeks) stay null until saveSettings runs on the interval tab.
   */
  public Integer days;
  public Integer weeks;
  /**
   * Null either before a save on the specific tab or when the date picker holds no date.
   */
  public DateTime specificDate;
  /**
   * The specific time and duration fields are null until saved from the specific tab; the spinners
   * bound hours to 0-23 and minutes to 0-59.
   */
  public Integer specificHour;
  public Integer specificMinute;
  public Integer durationMinutes;
  public Integer durationHours;
  public Integer durationDays;
  /**
   * Both booleans below are written on every saveSettings call, independent of the selected tab.
   */
  public boolean removeSelfFromGuests;
  public boolean sameAsSource;

  /** Creates new form CopyMoveDialog */
  public CopyMoveDialog(EventListFrame parent, boolean moveMode, String currentDestination) {
    // Passing true makes the dialog modal, so showing it blocks the caller until it is hidden or
    // disposed.
    super(parent, true);
    // Must come first: every widget field used below is null until initComponents creates it.
    this.initComponents();
    this.getRootPane().setBorder(MellaNor.getPanelBorder());
    datePicker.getMonthView().setZoomable(true);
    // At this point shiftEventsBox has just been created unchecked, so this first branch is the
    // one taken; later toggles go through the listener attached to that checkbox. getAllComponents
    // returns descendants only, so the panels themselves, and their tabs, stay usable.
    if (!shiftEventsBox.isSelected()) {
      for (Component c : this.getAllComponents(this.intervalPanel)) {
        c.setEnabled(false);
      }
      for (Component c : this.getAllComponents(this.specificPanel)) {
        c.setEnabled(false);
      }
    } else {
      // Mirror of the branch above that enables every descendant of both panels instead.
      for (Component c : this.getAllComponents(this.intervalPanel)) {
        c.setEnabled(true);
      }
      for (Component c : this.getAllComponents(this.specificPanel)) {
        c.setEnabled(true);
      }
    }
      // Revalidate both panels so the layout catches up after the enabled state of their children
      // changed.
      intervalPanel.revalidate();
      specificPanel.revalidate();
    // Runs after initComponents because it fills destinationCombo.
    this.populateDestinations(currentDestination);
    // Restores the persisted "same as source" choice; while it is checked the destination combo is
    // disabled.
    boolean same = MellaNor.getSettings().getBoolean("copyMoveSameAsSource", false);
    sameAsSourceBox.setSelected(same);
    destinationCombo.setEnabled(!same);
  }
  
  /**
   * Rebuilds the destination combo. A calendar is listed when it is not read-only and either the
   * "any calendar" setting is on or its list position is among the selected indexes. One item is
   * preselected: by saved id when a saved id exists, else by display value equal to current.
   * Example: entries [A read-only, B, C], selected indexes {0, 2}, any off: A is read-only and B
   * is not selected, so only C is added. If several match, the last match ends up selected. If
   * none match, the combo model's default of selecting the first added item applies.
   */
  public final void populateDestinations(String current) {
    String savedId = MellaNor.getSettings().getString("copyMoveDestCalId", null);
    boolean any = MellaNor.getSettings().getBoolean("copyMoveAnyCalendar", false);
    // The selected indexes go into a set for quick lookups; a null array leaves the set empty, so
    // only the "any calendar" setting can then admit entries.
    Set<Integer> enabledSet = new HashSet<Integer>();
    int[] enabledCals = CalendarManager.getSelectedIndexes();
    if (enabledCals != null) {
      for (int index : enabledCals) {
        enabledSet.add(index);
      }
    }    
    // Clear first so that calling this method again does not duplicate entries.
    destinationCombo.removeAllItems();
    ArrayList<CalendarEntry> calendars = CalendarManager.getCalendarEntries();
    for (int i = 0; i < calendars.size(); i++) {
      CalendarEntry e = calendars.get(i);
      // The index test compares list positions, so the selected indexes must refer to positions in
      // the same list that getCalendarEntries returns.
      if (!e.readOnly && (any || enabledSet.contains(i))) {
        destinationCombo.addItem(e.value);
        // A saved id takes priority; when one exists, the current argument is ignored and matching
        // is by key instead of display value.
        boolean sel = savedId != null ? e.key.equals(savedId) : e.value.equals(current);
        if (sel) {
          destinationCombo.setSelectedItem(e.value);
        }
      }
    }
  }

  /** Collects the given container's children and all their descendants. */
  private Component[] getAllComponents(Component c) {
    // Builds the result by taking c's direct children and then recursing into each listed child
    // and appending what it returns. The walk descends into composite widgets such as spinners and
    // the date picker, so their inner editors and buttons are reached as well. The starting
    // component itself is not included in the result.
    ArrayList<Component> comps;
    try {
      // A component that is not a Container throws ClassCastException on this cast and contributes
      // an empty list through the catch below.
      Component[] conts = ((Container)c).getComponents();
      comps = new ArrayList<Component>(Arrays.asList(conts));
      // The bound is re-read on every pass because comps grows as descendants are appended.
      for (int i = 0; i < comps.size(); i++) {
        for (Component comp : this.getAllComponents(comps.get(i))) {
          comps.add(comp);
        }
      }
    } catch (ClassCastException e) {
      comps = new ArrayList<Component>();
    }
    return comps.toArray(new Component[comps.size()]);
  } 

  /**
   * Copies widget state into the public fields for the caller to read. The four shared fields are
   * always written. After that, only the fields of the selected tab are refreshed, and the other
   * tab's fields keep earlier values. The Integer casts rely on every spinner here using an
   * integer SpinnerNumberModel.
   */
  void saveSettings() {
    this.shiftEvents = shiftEventsBox.isSelected();
    this.selectedTab = this.tabbedPane.getSelectedIndex();
    this.removeSelfFromGuests = this.removeSelfBox.isSelected();
    this.sameAsSource = this.sameAsSourceBox.isSelected();
    if (selectedTab == 0) {
      this.minutes = (Integer) this.minutesSpinner.getValue();
      this.hours = (Integer) this.hoursSpinner.getValue();
      this.days = (Integer) this.daysSpinner.getValue();
      this.weeks = (Integer) this.weeksSpinner.getValue();
      // Months and years are kept only as locals and leave the method through totalMonths.
      int months = (Integer) this.monthsSpinner.getValue();
      int years = (Integer) this.yearsSpinner.getValue();
      // Example: monthsSpinner 3 and yearsSpinner 2 give 3 + 2 * 12 = 27.
      this.totalMonths = months + years * 12;
      // A checked Multiple Shift box is ignored when Shift Events is off.
      this.multipleShift = this.shiftEvents ? this.multipleShiftBox.isSelected() : false;
      // The spinner is read only when multipleShift holds; otherwise the count resets to 1.
      this.repeatCount = this.multipleShift ? (Integer)this.repeatSpinner.getValue() : 1;
    } else {
      this.originalTimes = this.originalTimesBox.isSelected();
      this.originalDates = this.originalDatesBox.isSelected();
      this.originalDurations = this.originalDurationsBox.isSelected();
      // The picker's Date is wrapped in the API client's DateTime type; an empty picker yields
      // null rather than an exception.
      this.specificDate = this.datePicker.getDate() != null ? new DateTime(this.datePicker.getDate()) : null;
      this.specificHour = (Integer)this.specificHourSpinner.getValue();
      this.specificMinute = (Integer)this.specificMinuteSpinner.getValue();
      this.durationHours = (Integer)this.durationHoursSpinner.getValue();
      this.durationMinutes = (Integer)this.durationMinutesSpinner.getValue();
      // The days spinner model allows 0-23, the same range as the hours spinner.
      this.durationDays = (Integer)this.durationDaysSpinner.getValue();
    }
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    copyMovePanel = new javax.swing.JPanel();
    scopeCombo = new javax.swing.JComboBox();
    destinationCombo = new javax.swing.JComboBox();
    selectLabel = new javax.swing.JLabel();
    sameAsSourceBox = new javax.swing.JCheckBox();
    destinationLabel = new javax.swing.JLabel();
    shiftEventsBox = new javax.swing.JCheckBox();
    tabbedPane = new javax.swing.JTabbedPane();
    intervalPanel = new javax.swing.JPanel();
    hoursSpinner = new javax.swing.JSpinner();
    monthsSpinner = new javax.swing.JSpinner();
    daysSpinner = new javax.swing.JSpinner();
    weeksSpinner = new javax.swing.JSpinner();
    hoursLabel = new javax.swing.JLabel();
    daysLabel = new javax.swing.JLabel();
    weeksLabel = new javax.swing.JLabel();
    monthsLabel = new javax.swing.JLabel();
    yearsSpinner = new javax.swing.JSpinner();
    yearsLabel = new javax.swing.JLabel();
    multipleShiftBox = new javax.swing.JCheckBox();
    repeatSpinner = new javax.swing.JSpinner();
    repeatsLabel = new javax.swing.JLabel();
    minutesLabel = new javax.swing.JLabel();
    minutesSpinner = new javax.swing.JSpinner();
    specificPanel = new javax.swing.JPanel();
    datePicker = new org.jdesktop.swingx.JXDatePicker();
    specificNoteLabel = new javax.swing.JLabel();
    specificHourSpinner = new javax.swing.JSpinner();
    specificMinuteSpinner = new javax.swing.JSpinner();
    dateLabel = new javax.swing.JLabel();
    timeLabel = new javax.swing.JLabel();
    hoursUnitLabel = new javax.swing.JLabel();
    minutesUnitLabel = new javax.swing.JLabel();
    originalTimesBox = new javax.swing.JCheckBox();
    originalDatesBox = new javax.swing.JCheckBox();
    durationLabel = new javax.swing.JLabel();
    durationMinutesSpinner = new javax.swing.JSpinner();
    durationMinutesUnitLabel = new javax.swing.JLabel();
    originalDurationsBox = new javax.swing.JCheckBox();
    durationHoursSpinner = new javax.swing.JSpinner();
    durationDaysSpinner = new javax.swing.JSpinner();
    durationHoursUnitLabel = new javax.swing.JLabel();
    durationDaysUnitLabel = new javax.swing.JLabel();
    cancelButton = new javax.swing.JButton();
    moveButton = new javax.swing.JButton();
    copyButton = new javax.swing.JButton();
    removeSelfBox = new javax.swing.JCheckBox();

    // Closing disposes the dialog; it has no title bar and cannot be resized, and the border set
    // in the constructor frames it.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setUndecorated(true);
    setResizable(false);

    // Index 0 is "Visible" and index 1 is "Highlighted"; the default selects highlighted events.
    scopeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Visible", "Highlighted" }));
    scopeCombo.setSelectedIndex(1);

    selectLabel.setText("Select Which Events to Copy/Move");

    sameAsSourceBox.setText("Same as Source");

    destinationLabel.setText("Destination:");

    javax.swing.GroupLayout copyMovePanelLayout = new javax.swing.GroupLayout(copyMovePanel);
    copyMovePanel.setLayout(copyMovePanelLayout);
    copyMovePanelLayout.setHorizontalGroup(
      copyMovePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(copyMovePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(copyMovePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(selectLabel)
          .addGroup(copyMovePanelLayout.createSequentialGroup()
            .addComponent(destinationLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(sameAsSourceBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addGap(18, 18, 18)
        .addGroup(copyMovePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(destinationCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(scopeCombo, 0, 259, Short.MAX_VALUE))
        .addContainerGap())
    );
    copyMovePanelLayout.setVerticalGroup(
      copyMovePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(copyMovePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(copyMovePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(scopeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(selectLabel))
        .addGap(18, 18, 18)
        .addGroup(copyMovePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(destinationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(sameAsSourceBox)
          .addComponent(destinationLabel))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    shiftEventsBox.setText("Shift Events");
    shiftEventsBox.setToolTipText("");
    // Only the initial enabled state comes from the constructor; later toggles of this box are
    // handled by the listener, which is handed this dialog.
    shiftEventsBox.addActionListener(new GroupToggleListener(this));

    tabbedPane.setName("");

    intervalPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

    // The no-argument SpinnerNumberModel starts at 0 with step 1 and no minimum or maximum, so the
    // interval spinners also accept negative values.
    hoursSpinner.setModel(new javax.swing.SpinnerNumberModel());

    monthsSpinner.setModel(new javax.swing.SpinnerNumberModel());

    daysSpinner.setModel(new javax.swing.SpinnerNumberModel());

    weeksSpinner.setModel(new javax.swing.SpinnerNumberModel());

    hoursLabel.setText("Hours");

    daysLabel.setText("Days");

    weeksLabel.setText("Weeks");

    monthsLabel.setText("Months");

    yearsSpinner.setModel(new javax.swing.SpinnerNumberModel());

    yearsLabel.setText("Years");

    multipleShiftBox.setText("Multiple Shift");
    // Toggling Multiple Shift is handed to a listener that receives this dialog.
    multipleShiftBox.addActionListener(new ConditionalEnableListener(this));

    // Starts at 1, minimum 1, no maximum, step 1: a repeat count of zero or less cannot be
    // entered.
    repeatSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

    repeatsLabel.setText("Repeats");

    minutesLabel.setText("Minutes");

    minutesSpinner.setModel(new javax.swing.SpinnerNumberModel());

    javax.swing.GroupLayout intervalPanelLayout = new javax.swing.GroupLayout(intervalPanel);
    intervalPanel.setLayout(intervalPanelLayout);
    intervalPanelLayout.setHorizontalGroup(
      intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(intervalPanelLayout.createSequentialGroup()
        .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(intervalPanelLayout.createSequentialGroup()
            .addGap(6, 6, 6)
            .addComponent(multipleShiftBox)
            .addGap(52, 52, 52)
            .addComponent(repeatSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(repeatsLabel))
          .addGroup(intervalPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(minutesSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(minutesLabel))
            .addGap(18, 18, 18)
            .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(hoursSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(hoursLabel))
            .addGap(18, 18, 18)
            .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(daysSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(daysLabel))
            .addGap(18, 18, 18)
            .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(weeksSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 62, Short.MAX_VALUE)
              .addComponent(weeksLabel))
            .addGap(21, 21, 21)
            .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(monthsSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(monthsLabel))
            .addGap(18, 18, 18)
            .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(yearsLabel)
              .addComponent(yearsSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE))))
        .addContainerGap(50, Short.MAX_VALUE))
    );

    // Gives the five linked spinners equal widths; minutesSpinner is not in the group and is sized
    // only by its own 62-pixel preferred width.
    intervalPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {daysSpinner, hoursSpinner, monthsSpinner, weeksSpinner, yearsSpinner});

    intervalPanelLayout.setVerticalGroup(
      intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(intervalPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(hoursLabel)
          .addComponent(daysLabel)
          .addComponent(weeksLabel)
          .addComponent(monthsLabel)
          .addComponent(yearsLabel)
          .addComponent(minutesLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(hoursSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(monthsSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(daysSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(weeksSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(yearsSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(minutesSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(intervalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(multipleShiftBox)
          .addComponent(repeatSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(repeatsLabel))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Added first, so it gets tab index 0, which saveSettings checks to decide which fields to
    // read.
    tabbedPane.addTab("By Interval", intervalPanel);

    specificPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

    // The date picker and the specific time and duration spinners start disabled to match their
    // "Original ..." checkboxes, which start checked.
    datePicker.setEnabled(false);
    datePicker.addActionListener(new SpecificDateIdleListener(this));

    // The note sits at the top of the specific panel, above the date, time and duration rows.
    specificNoteLabel.setText("Change settings below to edit dates/times/durations for visible/selected events");

    // Hours 0-23 and minutes 0-59, so saveSettings can only read a valid time of day.
    specificHourSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 23, 1));
    specificHourSpinner.setEnabled(false);

    specificMinuteSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));
    specificMinuteSpinner.setEnabled(false);

    dateLabel.setText("Date: ");

    timeLabel.setText("Time (24h)");

    hoursUnitLabel.setText("H");

    minutesUnitLabel.setText("M");

    originalTimesBox.setSelected(true);
    originalTimesBox.setText("Original Event Times");
    // Original Event Times gets its own listener object, which receives this dialog.
    originalTimesBox.addActionListener(new InverseEnableListener(this));

    originalDatesBox.setSelected(true);
    originalDatesBox.setText("Original Dates");
    // Original Dates gets its own listener object, which receives this dialog.
    originalDatesBox.addActionListener(new CheckboxEnableListener(this));

    durationLabel.setText("Duration");

    // Duration minutes share the 0-59 range of the specific minute spinner.
    durationMinutesSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));
    durationMinutesSpinner.setEnabled(false);

    durationMinutesUnitLabel.setText("M");

    originalDurationsBox.setSelected(true);
    originalDurationsBox.setText("Original Durations");
    // Original Durations gets its own listener object, which receives this dialog.
    originalDurationsBox.addActionListener(new GroupEnableListener(this));

    durationHoursSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 23, 1));
    durationHoursSpinner.setEnabled(false);

    // Duration days use the same 0-23 bounds as the hours spinner.
    durationDaysSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 23, 1));
    durationDaysSpinner.setEnabled(false);

    durationHoursUnitLabel.setText("H");

    durationDaysUnitLabel.setText("D");

    javax.swing.GroupLayout specificPanelLayout = new javax.swing.GroupLayout(specificPanel);
    specificPanel.setLayout(specificPanelLayout);
    specificPanelLayout.setHorizontalGroup(
      specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(specificPanelLayout.createSequentialGroup()
        .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(specificPanelLayout.createSequentialGroup()
            .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(originalDatesBox)
              .addComponent(originalTimesBox)
              .addComponent(originalDurationsBox))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
            .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
              .addGroup(specificPanelLayout.createSequentialGroup()
                .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                  .addGroup(specificPanelLayout.createSequentialGroup()
                    .addComponent(timeLabel)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(specificHourSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(hoursUnitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(specificMinuteSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                  .addGroup(specificPanelLayout.createSequentialGroup()
                    .addComponent(durationLabel)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(durationDaysSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(durationDaysUnitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(durationHoursSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(durationHoursUnitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(durationMinutesSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addComponent(minutesUnitLabel)
                  .addComponent(durationMinutesUnitLabel)))
              .addGroup(specificPanelLayout.createSequentialGroup()
                .addGap(136, 136, 136)
                .addComponent(dateLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(datePicker, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
          .addGroup(specificPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(specificNoteLabel)))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    specificPanelLayout.setVerticalGroup(
      specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(specificPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(specificNoteLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(datePicker, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(originalDatesBox))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(timeLabel)
          .addComponent(specificHourSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(specificMinuteSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(minutesUnitLabel)
          .addComponent(hoursUnitLabel)
          .addComponent(originalTimesBox))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(specificPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(durationLabel)
          .addComponent(durationHoursSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(durationMinutesSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(originalDurationsBox)
          .addComponent(durationDaysSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(durationMinutesUnitLabel)
          .addComponent(durationHoursUnitLabel)
          .addComponent(durationDaysUnitLabel))
        .addContainerGap(10, Short.MAX_VALUE))
    );

    // Second tab, index 1; any selected index other than 0 makes saveSettings read this panel.
    tabbedPane.addTab("Specific Date/Time", specificPanel);

    cancelButton.setText("Cancel");
    // Cancel, Move and Copy each get a listener object that receives this dialog.
    cancelButton.addActionListener(new HideDialogListener(this));

    moveButton.setText("Move");
    moveButton.addActionListener(new MoveListener(this));

    copyButton.setText("Copy");
    copyButton.addActionListener(new CopyListener(this));

    // Its state is copied into removeSelfFromGuests by saveSettings.
    removeSelfBox.setText("Remove Self from Guests (see Edit > Options)");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Stacks the selection panel, the two checkboxes and the tabbed pane vertically, with the
    // Cancel, Move and Copy buttons right-aligned beneath them.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(tabbedPane)
            .addContainerGap())
          .addComponent(copyMovePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addComponent(shiftEventsBox)
            .addGap(70, 70, 70)
            .addComponent(removeSelfBox)
            .addGap(0, 0, Short.MAX_VALUE))))
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(cancelButton)
        .addGap(18, 18, 18)
        .addComponent(moveButton)
        .addGap(18, 18, 18)
        .addComponent(copyButton)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(copyMovePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(12, 12, 12)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(shiftEventsBox)
          .addComponent(removeSelfBox))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(tabbedPane)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(copyButton)
          .addComponent(moveButton)
          .addComponent(cancelButton))
        .addContainerGap())
    );

    // Sizes the undecorated window to the preferred sizes of the layout above.
    pack();
  }

  /**
   * Widget fields with no access modifier can be reached by other classes in this package, such as
   * the listener classes; private ones are read only inside this class, mainly by saveSettings.
   */
  private javax.swing.JPanel copyMovePanel;
  private javax.swing.JButton copyButton;
  javax.swing.JButton moveButton;
  private javax.swing.JButton cancelButton;
  javax.swing.JComboBox scopeCombo;
  javax.swing.JComboBox destinationCombo;
  private javax.swing.JLabel selectLabel;
  private javax.swing.JLabel specificNoteLabel;
  private javax.swing.JLabel dateLabel;
  private javax.swing.JLabel timeLabel;
  private javax.swing.JLabel hoursUnitLabel;
  private javax.swing.JLabel minutesUnitLabel;
  private javax.swing.JLabel durationLabel;
  private javax.swing.JLabel durationMinutesUnitLabel;
  private javax.swing.JLabel durationHoursUnitLabel;
  private javax.swing.JLabel durationDaysUnitLabel;
  private javax.swing.JLabel destinationLabel;
  private javax.swing.JLabel hoursLabel;
  private javax.swing.JLabel daysLabel;
  private javax.swing.JLabel weeksLabel;
  private javax.swing.JLabel monthsLabel;
  private javax.swing.JLabel yearsLabel;
  private javax.swing.JLabel repeatsLabel;
  private javax.swing.JLabel minutesLabel;
  private javax.swing.JSpinner daysSpinner;
  private javax.swing.JSpinner hoursSpinner;
  private javax.swing.JSpinner minutesSpinner;
  private javax.swing.JSpinner monthsSpinner;
  javax.swing.JCheckBox sameAsSourceBox;
  private javax.swing.JSpinner weeksSpinner;
  private javax.swing.JSpinner yearsSpinner;
  javax.swing.JPanel intervalPanel;
  javax.swing.JPanel specificPanel;
  private javax.swing.JTabbedPane tabbedPane;
  /**
   * The date picker's month view is made zoomable in the constructor, after this field is set by
   * initComponents.
   */
  org.jdesktop.swingx.JXDatePicker datePicker;
  javax.swing.JSpinner specificHourSpinner;
  javax.swing.JSpinner specificMinuteSpinner;
  javax.swing.JSpinner durationDaysSpinner;
  javax.swing.JSpinner durationHoursSpinner;
  javax.swing.JSpinner durationMinutesSpinner;
  javax.swing.JCheckBox originalDatesBox;
  javax.swing.JCheckBox originalDurationsBox;
  javax.swing.JCheckBox originalTimesBox;
  private javax.swing.JCheckBox removeSelfBox;
  private javax.swing.JSpinner repeatSpinner;
  /**
   * Read by the constructor to choose the starting enabled state of both tab panels, and by
   * saveSettings for shiftEvents and multipleShift.
   */
  javax.swing.JCheckBox shiftEventsBox;
  javax.swing.JCheckBox multipleShiftBox;
}
