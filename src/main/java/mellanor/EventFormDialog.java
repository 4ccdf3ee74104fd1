/*
 * Provides a modal Swing dialog that creates or edits one calendar event built on the Google
 * Calendar API model types. The constructor builds every widget through initComponents, then wires
 * keyboard shortcuts, spinner listeners and the radio groups. setEvent must be called before each
 * showing: it reads shared settings from CalendarManager, rebuilds the combo box models, and
 * either copies an EventEditor's event into the widgets or resets them for a new event. Repeat
 * choices flow through updateRepeatPanel and buildRRule, which turn the custom tab settings into
 * an RRULE string, while reminder rows held in reminderPanel are read back by collectReminders.
 * save checks the title and start date, then runs SaveEventTask on a SwingWorker while a modal
 * SaveEventDialog is shown.
 */
package mellanor;

import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventReminder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXDatePicker;

/**
 * setEvent rebuilds the calendar, color and time models and removes added reminder rows on every
 * call, so one instance can be filled again for another event. Many fields are package-private
 * rather than private, so other classes in the package can reach them.
 */
public final class EventFormDialog extends JDialog {
	/**
	 * The owning frame; the constructor also hands it to JDialog with modal set to true.
	 */
	EventListFrame parent;
	int pendingCount = 0;
	int eventCount = 0;
	/**
	 * True only while setEvent has been given a non-null event. It picks the window title, the
	 * button texts and whether the widgets are filled from an event or cleared.
	 */
	boolean editing = false;
	/**
	 * The event being edited; null in create mode. Its readOnly flag decides whether saving and
	 * the calendar choice are disabled.
	 */
	EventEditor event;
	/**
	 * A scratch Calendar shared by setEvent, updateDayLabels and buildRRule for day arithmetic.
	 * Each use sets its time first, so no value carries over from one use to the next.
	 */
	Calendar calendar;
	/**
	 * Shown as "N created" in create mode, for example "3 created"; this class only reads it.
	 */
	int createdCount = 0;
	/**
	 * Copied from CalendarManager.use24Hour on each setEvent call. It picks the format of the time
	 * lists and whether to24HourTime converts its input.
	 */
	boolean use24Hour = true;

	/**
	 * Both the calendar box entries and the edited event's calendar name are cut to this length,
	 * so setSelectedItem can match them by equality; a 60-character name shows as its first 50
	 * characters.
	 */
	final int MAX_CALENDAR_NAME_LENGTH = 50;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	JCheckBox allDayBox;
	private JScrollPane descriptionScroll;
	private JButton openCalendarButton;
	/**
	 * Holds rule text without any prefix. setEvent fills it from the event's recurrence, and
	 * updateRepeatPanel overwrites it with buildRRule's output when leaving the custom tabs.
	 */
	JTextField rruleField;
	private JLabel guestlistLabel;
	/**
	 * Its text switches between "Add Meet" and "Google Meet" in setEvent, depending on whether the
	 * event carries conference data.
	 */
	JCheckBox addMeetBox;
	/**
	 * Shows "busy" or "free"; setEvent maps a null or "opaque" transparency to "busy" and any
	 * other value to "free".
	 */
	JComboBox transparencyBox;
	/**
	 * The four end groups are filled in the constructor, not in initComponents, so each tab's
	 * Never, On and After buttons become mutually exclusive only after construction.
	 */
	private ButtonGroup dailyEndGroup;
	private ButtonGroup weeklyEndGroup;
	private ButtonGroup monthlyEndGroup;
	private ButtonGroup yearlyEndGroup;
	/**
	 * Entries are the selected calendars' names, cut to MAX_CALENDAR_NAME_LENGTH.
	 */
	JComboBox calendarBox;
	private JButton cancelButton;
	/**
	 * Item 0 is always "default", followed by the keys of EventColors' color map in that map's
	 * iteration order.
	 */
	JComboBox colorBox;
	JLabel createdLabel;
	/**
	 * Tab order Day, Week, Month, Year matches indexes 0 to 3 in buildRRule's switch; adding or
	 * reordering tabs changes which rule is built.
	 */
	private JTabbedPane repeatTabs;
	private JPanel datePanel;
	private JLabel dailyTimeLabel;
	private JRadioButton dailyAfterButton;
	private JSpinner dailyCountSpinner;
	private JLabel dailyDayLabel;
	private JSpinner dailyIntervalSpinner;
	private JRadioButton dailyNeverButton;
	private JPanel dailyPanel;
	private JXDatePicker dailyUntilPicker;
	JRadioButton dailyOnButton;
	JTextArea descriptionArea;
	JXDatePicker endDatePicker;
	JComboBox endTimeBox;
	/**
	 * The three guest permission boxes are set from the event's Boolean flags, with null read as
	 * false.
	 */
	JCheckBox modifyEventBox;
	private JLabel guestPermissionsLabel;
	private JScrollPane attendeesScroll;
	JCheckBox inviteOthersBox;
	private JPanel guestPanel;
	/**
	 * When editing, it receives one attendee email per line, each followed by a newline.
	 */
	JTextArea attendeesArea;
	JCheckBox seeGuestListBox;
	private JButton savePresetButton;
	private JLabel rruleLabel;
	private JLabel weeklyEndsLabel;
	private JLabel monthlyEveryLabel;
	private JLabel monthlyEndsLabel;
	private JLabel yearlyEveryLabel;
	private JLabel yearlyEndsLabel;
	private JLabel toLabel;
	private JLabel notifyGuestsLabel;
	private JLabel locationLabel;
	private JLabel dailyEveryLabel;
	private JLabel dailyEndsLabel;
	private JLabel calendarColorLabel;
	private JLabel weeklyEveryLabel;
	private JLabel visibilityLabel;
	private JLabel monthlyTimeLabel;
	private JLabel monthLabel;
	private JLabel weeklyTimeLabel;
	private JLabel weekLabel;
	private JLabel yearlyTimeLabel;
	private JLabel yearLabel;
	private JPanel buttonPanel;
	private JPanel yearlyOptionsPanel;
	private JPanel dailyOptionsPanel;
	private JPanel weeklyOptionsPanel;
	private JPanel monthlyOptionsPanel;
	private JScrollPane weekdayScroll;
	JTextField locationField;
	private JButton openMeetButton;
	private JTextField meetIdField;
	private JRadioButton monthlyAfterButton;
	private JSpinner monthlyCountSpinner;
	/**
	 * Its two items are rebuilt by updateDayLabels from the start date. Index 0 means by month
	 * day; any higher index makes buildRRule add a BYDAY part.
	 */
	private JComboBox monthlyModeBox;
	private JSpinner monthlyIntervalSpinner;
	private JRadioButton monthlyNeverButton;
	private JPanel monthPanel;
	private JXDatePicker monthlyUntilPicker;
	JRadioButton monthlyOnButton;
	private JButton addReminderButton;
	/**
	 * The main row's amount accepts 0 to 1440, starting at 10; rows added by addReminderRow accept
	 * 1 to 1440.
	 */
	private JSpinner reminderAmountSpinner;
	private JComboBox reminderUnitBox;
	/**
	 * The first child of reminderPanel. It has no component name, so the "subpanel" cleanup in
	 * setEvent never removes it.
	 */
	private JPanel reminderRow;
	private JPanel repeatPanel;
	private JPanel bottomPanel;
	private JPanel rrulePanel;
	/**
	 * Holds reminderRow plus any rows added by addReminderRow. collectReminders reads every child
	 * as one reminder row.
	 */
	JPanel reminderPanel;
	/**
	 * The only method box offering "none" and "default"; added rows offer just "popup" and
	 * "email".
	 */
	JComboBox reminderMethodBox;
	JComboBox notifyBox;
	/**
	 * Its item strings are matched literally in updateRepeatPanel and setEvent, so renaming an
	 * item here breaks those switches.
	 */
	JComboBox repeatBox;
	JButton createNewButton;
	JButton saveButton;
	JXDatePicker startDatePicker;
	/**
	 * Both time boxes are editable, so setSelectedItem also accepts text that is not in the
	 * half-hour list.
	 */
	JComboBox startTimeBox;
	JTextField titleField;
	JComboBox visibilityBox;
	private JRadioButton weeklyAfterButton;
	private JSpinner weeklyCountSpinner;
	/**
	 * updateDayLabels selects an entry by the lowercase full weekday name, and buildRRule uses the
	 * first two letters of each selected entry, so entries need that form.
	 */
	private JList weekdayList;
	private JSpinner weeklyIntervalSpinner;
	private JRadioButton weeklyNeverButton;
	private JPanel weeklyPanel;
	private JXDatePicker weeklyUntilPicker;
	JRadioButton weeklyOnButton;
	private JSpinner yearlyCountSpinner;
	private JSpinner yearlyIntervalSpinner;
	private JRadioButton yearlyNeverButton;
	private JPanel yearPanel;
	private JXDatePicker yearlyUntilPicker;
	JRadioButton yearlyOnButton;
	private JRadioButton yearlyAfterButton;
	// End of variables declaration//GEN-END:variables

	// Creates new Event form
	public EventFormDialog(EventListFrame parent) {

		// Modal: setVisible on this dialog blocks its caller until the dialog closes.
		super(parent, true);

		this.parent = parent;

		// Has to run first, because every statement below uses components that it creates.
		initComponents();

		final String key = "cancel";
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the bound keys work whichever child has focus.
		// The save shortcuts below reuse this same map.
		InputMap map = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), key);
		ActionMap amap = getRootPane().getActionMap();
		amap.put(key, new EscapeCloseAction(this));

		// The interval spinners only switch their unit label between singular and plural. Their
		// models start at 1, so the singular form shows only for a value of 1.
		dailyIntervalSpinner.addChangeListener(e -> {
			// getValue returns an Object, so the number is read back through its text.
			int value = Integer.parseInt(dailyIntervalSpinner.getValue().toString());
			if (value > 1) {
				dailyDayLabel.setText("days");
			} else {
				dailyDayLabel.setText("day");
			}
		});
		weeklyIntervalSpinner.addChangeListener(e -> {
			int value = Integer.parseInt(weeklyIntervalSpinner.getValue().toString());
			if (value > 1) {
				weekLabel.setText("weeks");
			} else {
				weekLabel.setText("week");
			}
		});
		monthlyIntervalSpinner.addChangeListener(e -> {
			int value = Integer.parseInt(monthlyIntervalSpinner.getValue().toString());
			if (value > 1) {
				monthLabel.setText("months");
			} else {
				monthLabel.setText("month");
			}
		});
		yearlyIntervalSpinner.addChangeListener(e -> {
			int value = Integer.parseInt(yearlyIntervalSpinner.getValue().toString());
			if (value > 1) {
				yearLabel.setText("years");
			} else {
				yearLabel.setText("year");
			}
		});
		// Besides updating the label, each count spinner selects its tab's "After" button, so
		// changing a count also makes the repeat end after that many occurrences.
		dailyCountSpinner.addChangeListener(e -> {
			int value = Integer.parseInt(dailyCountSpinner.getValue().toString());
			if (value > 1) {
				dailyTimeLabel.setText("times");
			} else {
				dailyTimeLabel.setText("time");
			}
			dailyAfterButton.setSelected(true);
		});
		weeklyCountSpinner.addChangeListener(e -> {
			int value = Integer.parseInt(weeklyCountSpinner.getValue().toString());
			if (value > 1) {
				weeklyTimeLabel.setText("times");
			} else {
				weeklyTimeLabel.setText("time");
			}
			weeklyAfterButton.setSelected(true);
		});
		monthlyCountSpinner.addChangeListener(e -> {
			int value = Integer.parseInt(monthlyCountSpinner.getValue().toString());
			if (value > 1) {
				monthlyTimeLabel.setText("times");
			} else {
				monthlyTimeLabel.setText("time");
			}
			monthlyAfterButton.setSelected(true);
		});
		yearlyCountSpinner.addChangeListener(e -> {
			int value = Integer.parseInt(yearlyCountSpinner.getValue().toString());
			if (value > 1) {
				yearlyTimeLabel.setText("times");
			} else {
				yearlyTimeLabel.setText("time");
			}
			yearlyAfterButton.setSelected(true);
		});
		// Until pickers start at today, so buildRRule still has a date to format if "On" is chosen
		// before a date is picked.
		dailyUntilPicker.setDate(new Date());
		weeklyUntilPicker.setDate(new Date());
		monthlyUntilPicker.setDate(new Date());
		yearlyUntilPicker.setDate(new Date());

		final String save = "save";
		// Ctrl+S goes to SaveAction and Ctrl+Shift+S to SaveNewAction, both on the same input map
		// as Escape.
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), save);
		amap.put(save, new SaveAction(this));

		final String create = "savenew";
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.SHIFT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK), create);
		amap.put(create, new SaveNewAction(this));

		attendeesArea.addKeyListener(new TabKeyAdapter(this));

		// Both repeat areas start hidden; updateRepeatPanel shows the tabs for "custom" and the
		// rule field for "rrule".
		repeatTabs.setVisible(false);
		rrulePanel.setVisible(false);

		// Created here, before any setEvent call, because setEvent and updateDayLabels use it.
		calendar = Calendar.getInstance();

		// Never starts selected in each group (set in initComponents), so buildRRule adds no end
		// clause until the user picks On or After.
		dailyEndGroup.add(dailyNeverButton);
		dailyEndGroup.add(dailyOnButton);
		dailyEndGroup.add(dailyAfterButton);
		weeklyEndGroup.add(weeklyNeverButton);
		weeklyEndGroup.add(weeklyOnButton);
		weeklyEndGroup.add(weeklyAfterButton);
		monthlyEndGroup.add(monthlyNeverButton);
		monthlyEndGroup.add(monthlyOnButton);
		monthlyEndGroup.add(monthlyAfterButton);
		yearlyEndGroup.add(yearlyNeverButton);
		yearlyEndGroup.add(yearlyOnButton);
		yearlyEndGroup.add(yearlyAfterButton);

		// startDatePicker now carries two action listeners, StartDateChangeListener from
		// initComponents and StartDateListener here; both run on each picker action.
		startDatePicker.addActionListener(new StartDateListener(this));
		endDatePicker.addActionListener(new EndDateListener(this));
	}

	/**
	 * Fills the dialog for one showing: a non-null event turns on edit mode and copies its fields
	 * into the widgets, null clears them for a new event. It must run after construction and
	 * before the dialog is made visible.
	 */
	public final void setEvent(EventEditor event) {

		this.event = event;
		editing = event != null;

		// Reread on every call, so a change to the shared setting shows the next time the dialog
		// is filled.
		use24Hour = CalendarManager.use24Hour;
		if (!editing) {
			createdLabel.setVisible(true);
			createdLabel.setText(this.createdCount + " created");
		} else {
			createdLabel.setVisible(false);
		}

		// All six pickers display and parse dates with the shared CalendarManager.dateFormat.
		startDatePicker.setFormats(new DateFormat[] { CalendarManager.dateFormat });
		endDatePicker.setFormats(new DateFormat[] { CalendarManager.dateFormat });
		dailyUntilPicker.setFormats(new DateFormat[] { CalendarManager.dateFormat });
		weeklyUntilPicker.setFormats(new DateFormat[] { CalendarManager.dateFormat });
		monthlyUntilPicker.setFormats(new DateFormat[] { CalendarManager.dateFormat });
		yearlyUntilPicker.setFormats(new DateFormat[] { CalendarManager.dateFormat });

		if (editing) {
			this.setTitle("Edit Event");
		} else {
			this.setTitle("Create New Event");
		}

		// Rebuilt on each call from the currently selected calendars, so the list follows the
		// selection in CalendarManager.
		DefaultComboBoxModel calendarModel = new DefaultComboBoxModel();
		// Each selected calendar name is cut to MAX_CALENDAR_NAME_LENGTH characters; the same cut is
		// applied to the event's calendar name below so the selection can match.
		for (int i : CalendarManager.getSelectedIndexes()) {
			// The selected indexes point into the full entry list, not into this combo model.
			CalendarEntry entry = CalendarManager.getCalendarEntries().get(i);
			String name = entry.value;
			if (name.length() > MAX_CALENDAR_NAME_LENGTH) {
				name = name.substring(0, MAX_CALENDAR_NAME_LENGTH);
			}
			calendarModel.addElement(name);
		}
		calendarBox.setModel(calendarModel);

		// The map comes back untyped, so its key set is cast to Set<String> in the loop below.
		Map colorMap = EventColors.getColorMap();
		colorBox.setRenderer(new ColorCellRenderer(this, colorMap));

		// Clearing first keeps repeated setEvent calls from piling up duplicate color items;
		// "default" stays at index 0.
		colorBox.removeAllItems();
		colorBox.addItem("default");
		for (String colorKey : (Set<String>) colorMap.keySet()) {
			colorBox.addItem(colorKey);
		}

		ArrayList times = new ArrayList();
		ArrayList mins = new ArrayList();
		// 24-hour mode gives 48 entries, from "00:00" to "23:30" in half-hour steps, zero-padded
		// so that hour 9 becomes "09:00" and "09:30".
		if (use24Hour) {
			mins.add("00");
			mins.add("30");
			times = new ArrayList();
			for (int i = 0; i < 24; i++) {
				for (Object min : mins) {
					String value = i + ":" + min;
					if (i < 10) {
						value = "0" + value;
					}
					times.add(value);
				}
			}
		} else {
			// 12-hour mode also gives 48 entries with unpadded hours: hour 0 becomes "12:00 AM",
			// hour 12 "12:00 PM" and hour 13 "1:00 PM", for example "1:30 PM".
			String[] amPm = new String[] { "AM", "PM" };
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 60; j += 30) {
					String v = "";
					if (i < 12) {
						if (i == 0) {
							v = String.format("%d:%02d %s", 12, j, amPm[0]);
						} else {
							v = String.format("%d:%02d %s", i, j, amPm[0]);
						}
					} else {
						if (i == 12) {
							v = String.format("%d:%02d %s", 12, j, amPm[1]);
						} else {
							v = String.format("%d:%02d %s", i - 12, j, amPm[1]);
						}
					}
					times.add(v);
				}
			}
		}

		// Each box gets its own model, because a DefaultComboBoxModel holds its own selection; a
		// shared model would tie the start and end selections together.
		DefaultComboBoxModel startTimeModel = new DefaultComboBoxModel();
		for (Object t : times) {
			startTimeModel.addElement(t);
		}
		DefaultComboBoxModel endTimeModel = new DefaultComboBoxModel();
		for (Object t : times) {
			endTimeModel.addElement(t);
		}
		startTimeBox.setModel(startTimeModel);
		endTimeBox.setModel(endTimeModel);

		// Removes the rows added by addReminderRow on an earlier showing; they are named
		// "subpanel", while reminderRow has no name and is kept.
		Component[] remCopy = reminderPanel.getComponents().clone();
		for (Component rem : remCopy) {
			if (rem == null) {
				continue;
			}
			if (rem.getName() == null) {
				continue;
			}
			if (rem.getName().contains("subpanel")) {
				reminderPanel.remove(rem);
			}
		}

		// Resets the main method to "none" (index 0) before any event reminders are applied below.
		reminderMethodBox.setSelectedIndex(0);

		// Opening the event in the calendar is only possible for an existing event.
		openCalendarButton.setEnabled(this.editing);

		if (editing) {

			Event googEvent = this.event.event;

			// An event whose start has no dateTime is treated as all-day; its dates are then read
			// from getDate instead.
			boolean allDayEvent = googEvent.getStart().getDateTime() == null;

			saveButton.setText("Save");		// create & close if new
			createNewButton.setVisible(false);	// no need for in edit mode
			cancelButton.setVisible(true);		// allow user to return to calendar with no changes made

			if (!allDayEvent) {

				// Timed events: both pickers take the start and end instants in milliseconds.
				startDatePicker.setDate(new Date(googEvent.getStart().getDateTime().getValue()));
				endDatePicker.setDate(new Date(googEvent.getEnd().getDateTime().getValue()));
				allDayBox.setSelected(false);

				startTimeBox.setVisible(true);
				endTimeBox.setVisible(true);

				// The times are formatted like startKey and endKey, but in the computer's zone like
				// the dates, whatever zone the table shows; they are read from index 11 onward,
				// which assumes a fixed-width prefix of eleven characters before the time; the
				// remaining text must equal one of the time box entries to be selected.
				DateFormat localFormat = (DateFormat) CalendarManager.dateTimeFormat.clone();
				localFormat.setTimeZone(java.util.TimeZone.getDefault());
				String startTime = localFormat.format(new Date(googEvent.getStart().getDateTime().getValue())).toUpperCase().substring(11);
				String endTime = localFormat.format(new Date(googEvent.getEnd().getDateTime().getValue())).toUpperCase().substring(11);
				// Both boxes are editable, so a time missing from the half-hour list, such as
				// 10:15, is still set as the shown value.
				startTimeBox.setSelectedItem(startTime);
				endTimeBox.setSelectedItem(endTime);
			} else {
				// All-day dates are parsed as yyyy-MM-dd, and the shown end is one day before the
				// stored end; a one-day event stored with start day N and end day N+1 shows N to
				// N.
				SimpleDateFormat adf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					String potStart = googEvent.getStart().getDate().toString();
					String potEnd = googEvent.getEnd().getDate().toString();
					Date potStartDate = adf.parse(potStart);
					Date potEndDate = adf.parse(potEnd);
					startDatePicker.setDate(potStartDate);
					calendar.setTime(potEndDate);
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					endDatePicker.setDate(calendar.getTime());
				} catch (ParseException ex) {

					// Fallback when the date text does not parse: the same dates are taken from
					// their millisecond values, again with one day taken off the end.
					startDatePicker.setDate(new Date(googEvent.getStart().getDate().getValue()));
					calendar.setTime(new Date(googEvent.getEnd().getDate().getValue()));
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					endDatePicker.setDate(calendar.getTime());
				}
				allDayBox.setSelected(true);

				// do not enable during all day
				startTimeBox.setVisible(false);
				endTimeBox.setVisible(false);

			}

			// Re-enabled on each call, because an earlier call may have disabled it for an
			// instance of a recurring series.
			repeatBox.setEnabled(true);
			String rr = event.getRecurrenceText();
			// The recurrence text loses its first seven characters and its last one, then only the
			// part before the first comma goes into the rule field.
			if (!"".equals(rr)) {
				repeatBox.setSelectedItem("rrule");
				rr = rr.substring(7, rr.length() - 1);
				if (rr.contains(",")) {
					rr = rr.substring(0, rr.indexOf(","));
				}
				rruleField.setText(rr);
				rruleField.setColumns(10);
				rruleField.setCaretPosition(0);
			} else if (this.event.event.getRecurringEventId() != null) {
				repeatBox.setEnabled(false);
			} else {
				repeatBox.setSelectedItem("no repeat");
			}

			titleField.setText(googEvent.getSummary());

			// Cut the same way as the box entries built above, so the event's calendar can be
			// found in the box.
			String trimmedCalName = this.event.calendarName.length() > MAX_CALENDAR_NAME_LENGTH ? this.event.calendarName.substring(0, MAX_CALENDAR_NAME_LENGTH) : this.event.calendarName;
			descriptionArea.setText(googEvent.getDescription());
			calendarBox.setSelectedItem(trimmedCalName);
			locationField.setText(googEvent.getLocation());
			transparencyBox.setSelectedItem(googEvent.getTransparency() == null ? "busy" : googEvent.getTransparency().equals("opaque") ? "busy" : "free");
			// A null visibility shows as "default"; any other value is selected only if it equals
			// "default", "public" or "private", since the box is not editable.
			visibilityBox.setSelectedItem(googEvent.getVisibility() == null ? "default" : googEvent.getVisibility());

			String[] color = EventColors.resolveColor(this.event);
			// The first element of the resolved array is the color key; with no resolved color,
			// "default" is chosen.
			colorBox.setSelectedItem(color == null ? "default" : color[0]);
			// Guard: with no item selected, the box falls back to "default".
			if (colorBox.getSelectedIndex() < 0) {
				colorBox.setSelectedItem("default");
			}

			// Each guest flag is a Boolean that may be null, and null is shown as unchecked.
			inviteOthersBox.setSelected(googEvent.getGuestsCanInviteOthers() == null ? false : googEvent.getGuestsCanInviteOthers());
			modifyEventBox.setSelected(googEvent.getGuestsCanModify() == null ? false : googEvent.getGuestsCanModify());
			seeGuestListBox.setSelected(googEvent.getGuestsCanSeeOtherGuests() == null ? false : googEvent.getGuestsCanSeeOtherGuests());

			StringBuilder sb = new StringBuilder("");
			List<EventAttendee> attendeeList = googEvent.getAttendees();
			if (attendeeList != null) {
				attendeeList.forEach((att) -> {
					sb.append(att.getEmail()).append("\n");
				});
				attendeesArea.setText(googEvent.getAttendees() == null ? "" : sb.toString());

			} else {
				attendeesArea.setText("");
			}

			// Gathers every nested part of the reminder panel, including the inner parts of combo
			// boxes and spinners, and disables them all for all-day events.
			List<Component> remList = collectComponents(reminderPanel);
			for (Component remItem : remList) {
				remItem.setEnabled(!allDayEvent);
			}

			// The method box was reset to "none" above, so this normally disables amount, unit and
			// Add; the branches below decide their final state.
			switch (reminderMethodBox.getSelectedItem().toString()) {
				case "none":
				case "default": {
					this.reminderAmountSpinner.setEnabled(false);
					this.reminderUnitBox.setEnabled(false);
					this.addReminderButton.setEnabled(false);
					break;
				}
				default: {

				}
			}

			// Event-specific reminders take over the rows; without overrides, the method box shows
			// "default" or "none" from the useDefault flag.
			if (googEvent.getReminders() != null && googEvent.getReminders().getOverrides() != null) {
				List<EventReminder> remsCopy = googEvent.getReminders().clone().getOverrides();
				// A single override goes into the main row. Minutes are raised to the largest unit
				// that divides them evenly: 90 stays 90 minutes, 2880 becomes 48 hours and then 2
				// days, and 10080 ends as 1 week.
				if (remsCopy.size() == 1) {
					EventReminder currItem = remsCopy.get(0);
					String unit = "minutes";
					int amount = currItem.getMinutes();
					if (amount % 60 == 0) {
						unit = "hours";
						amount = amount / 60;
					}
					if ("hours".equals(unit) && amount % 24 == 0) {
						unit = "days";
						amount = amount / 24;
					}
					if ("days".equals(unit) && amount % 7 == 0) {
						unit = "weeks";
						amount = amount / 7;
					}

					// Sets the method first, then decides below whether the amount, unit and Add
					// controls can be used.
					reminderMethodBox.setSelectedItem(currItem.getMethod());

					switch (currItem.getMethod()) {
						case "none":
						case "default": {
							this.reminderAmountSpinner.setEnabled(false);
							this.reminderUnitBox.setEnabled(false);
							this.addReminderButton.setEnabled(false);
							break;
						}
						default: {
							// Usable only for timed events, matching the all-day disabling loop
							// above.
							this.reminderAmountSpinner.setEnabled(!allDayEvent);
							this.reminderUnitBox.setEnabled(!allDayEvent);
							this.addReminderButton.setEnabled(!allDayEvent);
						}
					}

					reminderUnitBox.setSelectedItem(unit);
					reminderAmountSpinner.setValue(amount);

				} else if (remsCopy.size() > 1) {
					EventReminder item = remsCopy.get(0);
					String unit = "minutes";
					int amount = item.getMinutes();
					if (amount % 60 == 0) {
						unit = "hours";
						amount = amount / 60;
					}
					if ("hours".equals(unit) && amount % 24 == 0) {
						unit = "days";
						amount = amount / 24;
					}
					if ("days".equals(unit) && amount % 7 == 0) {
						unit = "weeks";
						amount = amount / 7;
					}
					this.reminderMethodBox.setSelectedItem(item.getMethod());
					this.reminderUnitBox.setSelectedItem(unit);
					this.reminderAmountSpinner.setValue(amount);
					// Dropping the first entry of this copied list lets the loop below add rows
					// for the rest only.
					remsCopy.remove(0);
					for (EventReminder itemRem : remsCopy) {
						// Amounts are passed as raw minutes; addReminderRow converts them to
						// larger units itself.
						addReminderRow(itemRem.getMethod(), "minutes", itemRem.getMinutes());
					}
				}

			} else {
				// No overrides: useDefault true shows "default", and anything else shows "none",
				// with the amount, unit and Add controls disabled in both cases.
				if (googEvent.getReminders() != null && googEvent.getReminders().getUseDefault()) {
					reminderMethodBox.setSelectedItem("default");
				} else {
					reminderMethodBox.setSelectedItem("none");
				}
				this.reminderAmountSpinner.setEnabled(false);
				this.reminderUnitBox.setEnabled(false);
				this.addReminderButton.setEnabled(false);
			}

			// Conference data shows its conference id in the read-only Meet field and reveals the
			// open button; without it, both are hidden.
			if (googEvent.getConferenceData() != null) {
				this.meetIdField.setText(googEvent.getConferenceData().getConferenceId());
				this.addMeetBox.setSelected(true);
				this.addMeetBox.setText("Google Meet");
				this.meetIdField.setVisible(true);
				this.openMeetButton.setVisible(true);
			} else {
				this.meetIdField.setText("");
				this.addMeetBox.setText("Add Meet");
				this.addMeetBox.setSelected(false);
				this.meetIdField.setVisible(false);
				this.openMeetButton.setVisible(false);
			}

		} else {	// Creating a new event

			// Create mode: no cancel button, both dates set to today and the Meet parts hidden.
			this.cancelButton.setVisible(false);
			this.startDatePicker.setDate(new Date());
			this.endDatePicker.setDate(new Date());
			this.addMeetBox.setSelected(false);
			this.meetIdField.setVisible(false);

			this.meetIdField.setText("");
			this.addMeetBox.setText("Add Meet");
			this.addMeetBox.setSelected(false);
			this.meetIdField.setVisible(false);
			this.openMeetButton.setVisible(false);

			// The start time goes to the middle of the 48-entry list (index 24, "12:00" or "12:00
			// PM") and the end time two steps later (index 26, "13:00" or "1:00 PM"), one hour
			// apart.
			startTimeBox.setSelectedIndex(startTimeBox.getItemCount() / 2);
			endTimeBox.setSelectedIndex(startTimeBox.getSelectedIndex() + 2);
			attendeesArea.setText("");

			titleField.setText("");
			locationField.setText("");
			descriptionArea.setText("");
			rruleField.setText("");
		}

		// Runs after the start date has been set in either branch, since it reads startDatePicker.
		updateDayLabels();

		// Sets the final button texts and visibility for both modes, whatever the earlier branches
		// chose.
		if(this.editing){
			saveButton.setText("Save");
			this.createNewButton.setVisible(false);
			this.cancelButton.setVisible(true);
		}else{
			saveButton.setText("Create & Close");
			this.createNewButton.setVisible(true);
			this.cancelButton.setVisible(false);
		}

		// Disable controls if read only value is received
		if(event != null && event.readOnly){
			// A read-only event can still be viewed and changed in the form, but it cannot be
			// saved, saved as new, or moved to another calendar.
			this.saveButton.setEnabled(false);
			this.createNewButton.setEnabled(false);
			this.calendarBox.setEnabled(false);
		}else{
			this.saveButton.setEnabled(true);
			this.createNewButton.setEnabled(true);
			this.calendarBox.setEnabled(true);
		}
	}

	/**
	 * Builds every widget and its GroupLayout tree; called once from the constructor before any
	 * listener or setEvent use. Placeholder models such as "Item 1" are replaced later in
	 * setEvent.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		dailyEndGroup = new ButtonGroup();
		monthlyEndGroup = new ButtonGroup();
		weeklyEndGroup = new ButtonGroup();
		yearlyEndGroup = new ButtonGroup();
		titleField = new JTextField();
		allDayBox = new JCheckBox();
		datePanel = new JPanel();
		startDatePicker = new JXDatePicker();
		endTimeBox = new JComboBox<>();
		startTimeBox = new JComboBox<>();
		endDatePicker = new JXDatePicker();
		toLabel = new JLabel();
		bottomPanel = new JPanel();
		repeatPanel = new JPanel();
		repeatBox = new JComboBox<>();
		repeatTabs = new JTabbedPane();
		dailyPanel = new JPanel();
		dailyEveryLabel = new JLabel();
		dailyIntervalSpinner = new JSpinner();
		dailyDayLabel = new JLabel();
		dailyEndsLabel = new JLabel();
		dailyOptionsPanel = new JPanel();
		dailyNeverButton = new JRadioButton();
		dailyOnButton = new JRadioButton();
		dailyAfterButton = new JRadioButton();
		dailyUntilPicker = new JXDatePicker();
		dailyCountSpinner = new JSpinner();
		dailyTimeLabel = new JLabel();
		weeklyPanel = new JPanel();
		weeklyEveryLabel = new JLabel();
		weeklyIntervalSpinner = new JSpinner();
		weekLabel = new JLabel();
		weekdayScroll = new JScrollPane();
		weekdayList = new JList();
		weeklyEndsLabel = new JLabel();
		weeklyOptionsPanel = new JPanel();
		weeklyNeverButton = new JRadioButton();
		weeklyOnButton = new JRadioButton();
		weeklyAfterButton = new JRadioButton();
		weeklyUntilPicker = new JXDatePicker();
		weeklyCountSpinner = new JSpinner();
		weeklyTimeLabel = new JLabel();
		monthlyEveryLabel = new JLabel();
		monthlyIntervalSpinner = new JSpinner();
		monthLabel = new JLabel();
		monthlyEndsLabel = new JLabel();
		monthlyOptionsPanel = new JPanel();
		monthlyNeverButton = new JRadioButton();
		monthlyOnButton = new JRadioButton();
		monthlyAfterButton = new JRadioButton();
		monthlyUntilPicker = new JXDatePicker();
		monthlyCountSpinner = new JSpinner();
		monthlyTimeLabel = new JLabel();
		monthlyModeBox = new JComboBox<>();
		monthPanel = new JPanel();
		yearlyEveryLabel = new JLabel();
		yearlyIntervalSpinner = new JSpinner();
		yearLabel = new JLabel();
		yearlyEndsLabel = new JLabel();
		yearlyOptionsPanel = new JPanel();
		yearlyNeverButton = new JRadioButton();
		yearlyOnButton = new JRadioButton();
		yearlyAfterButton = new JRadioButton();
		yearlyUntilPicker = new JXDatePicker();
		yearlyCountSpinner = new JSpinner();
		yearlyTimeLabel = new JLabel();
		yearPanel = new JPanel();
		rruleLabel = new JLabel();
		rruleField = new JTextField();
		rrulePanel = new JPanel();
		guestPanel = new JPanel();
		guestlistLabel = new JLabel();
		inviteOthersBox = new JCheckBox();
		attendeesScroll = new JScrollPane();
		attendeesArea = new JTextArea();
		seeGuestListBox = new JCheckBox();
		guestPermissionsLabel = new JLabel();
		modifyEventBox = new JCheckBox();
		notifyGuestsLabel = new JLabel();
		notifyBox = new JComboBox<>();
		createdLabel = new JLabel();
		buttonPanel = new JPanel();
		createNewButton = new JButton();
		cancelButton = new JButton();
		saveButton = new JButton();
		locationField = new JTextField();
		locationLabel = new JLabel();
		calendarBox = new JComboBox<>();
		colorBox = new JComboBox<>();
		transparencyBox = new JComboBox<>();
		visibilityBox = new JComboBox<>();
		reminderPanel = new JPanel();
		reminderRow = new JPanel();
		reminderMethodBox = new JComboBox<>();
		reminderAmountSpinner = new JSpinner();
		reminderUnitBox = new JComboBox<>();
		addReminderButton = new JButton();
		savePresetButton = new JButton();
		descriptionScroll = new JScrollPane();
		descriptionArea = new JTextArea();
		addMeetBox = new JCheckBox();
		openMeetButton = new JButton();
		calendarColorLabel = new JLabel();
		visibilityLabel = new JLabel();
		openCalendarButton = new JButton();
		meetIdField = new JTextField();

		// Closing disposes the dialog. The size of 1015 by 559 is later overridden by setBounds at
		// the end of this method.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Event Form");
		setMinimumSize(new Dimension(1015, 559));
		setPreferredSize(new Dimension(1015, 559));
		setSize(new Dimension(1015, 559));

		titleField.setActionCommand("<Not Set>");
		// Fires on Enter in the title field.
		titleField.addActionListener(new EventFormListener(this));

		allDayBox.setText("All day");
		allDayBox.addActionListener(new AllDayToggleListener(this));

		startDatePicker.addActionListener(new StartDateChangeListener(this));

		// Editable time boxes accept typed times. Their placeholder items are replaced in
		// setEvent.
		endTimeBox.setEditable(true);
		endTimeBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		endTimeBox.addActionListener(new EndTimeChangeListener(this));

		startTimeBox.setEditable(true);
		startTimeBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		startTimeBox.addActionListener(new StartTimeChangeListener(this));

		toLabel.setText("to");

		GroupLayout datePanelLayout = new GroupLayout(datePanel);
		datePanel.setLayout(datePanelLayout);
		datePanelLayout.setHorizontalGroup(
				datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(datePanelLayout.createSequentialGroup()
						.addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(startTimeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(toLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(endTimeBox, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)));
		// Gives both date pickers the same width and both time boxes the same width, which is 80
		// from the end box's size.
		datePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] { endDatePicker, startDatePicker });
		datePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] { endTimeBox, startTimeBox });

		datePanelLayout.setVerticalGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(datePanelLayout.createSequentialGroup().addGap(5, 5, 5)
				.addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(startTimeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(endTimeBox,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(toLabel))));

		// updateRepeatPanel and setEvent compare these exact strings.
		repeatBox.setModel(new DefaultComboBoxModel<>(new String[] { "no repeat", "daily", "weekly", "monthly", "yearly", "custom", "rrule" }));
		repeatBox.addActionListener(new RepeatChangeListener(this));

		dailyEveryLabel.setText("Every");

		// Intervals and counts start at 1, never 0, so the "> 1" tests in buildRRule decide
		// whether to write an interval; a count is always written.
		dailyIntervalSpinner.setModel(new SpinnerNumberModel(1, 1, 730, 1));

		dailyDayLabel.setText("day");

		dailyEndsLabel.setText("Ends");

		dailyNeverButton.setSelected(true);
		dailyNeverButton.setText("Never");

		dailyOnButton.setText("On");

		dailyAfterButton.setText("After");

		dailyUntilPicker.addActionListener(new DailyUntilListener(this));

		dailyCountSpinner.setModel(new SpinnerNumberModel(1, 1, 730, 1));

		dailyTimeLabel.setText("time");

		GroupLayout dailyOptionsLayout = new GroupLayout(dailyOptionsPanel);
		dailyOptionsPanel.setLayout(dailyOptionsLayout);
		dailyOptionsLayout.setHorizontalGroup(dailyOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(dailyOptionsLayout.createSequentialGroup().addContainerGap()
				.addGroup(dailyOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(dailyOptionsLayout.createSequentialGroup().addComponent(dailyAfterButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(dailyCountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dailyTimeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(dailyNeverButton)
						.addGroup(dailyOptionsLayout.createSequentialGroup().addComponent(dailyOnButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dailyUntilPicker,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		dailyOptionsLayout.setVerticalGroup(dailyOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, dailyOptionsLayout
				.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(dailyNeverButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(dailyOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dailyOnButton).addComponent(dailyUntilPicker, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(dailyOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dailyAfterButton)
						.addComponent(dailyCountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(dailyTimeLabel))));

		GroupLayout dailyPanelLayout = new GroupLayout(dailyPanel);
		dailyPanel.setLayout(dailyPanelLayout);
		dailyPanelLayout.setHorizontalGroup(dailyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(dailyPanelLayout
				.createSequentialGroup()
				.addGroup(dailyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(dailyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGroup(dailyPanelLayout.createSequentialGroup().addContainerGap()
								.addGroup(dailyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(dailyPanelLayout.createSequentialGroup().addComponent(dailyEveryLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(dailyIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
														LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(dailyDayLabel))
										.addComponent(dailyEndsLabel))))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		dailyPanelLayout.setVerticalGroup(dailyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(dailyPanelLayout.createSequentialGroup().addGap(12, 12, 12)
						.addGroup(dailyPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(dailyDayLabel).addComponent(dailyEveryLabel)
								.addComponent(dailyIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dailyEndsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(dailyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Becomes tab index 0, which buildRRule turns into DAILY.
		repeatTabs.addTab("Day", dailyPanel);

		weeklyEveryLabel.setText("Every");

		weeklyIntervalSpinner.setModel(new SpinnerNumberModel(1, 1, 99, 1));

		weekLabel.setText("week");

		// The list model takes the dialog, and updateDayLabels later selects the start date's
		// weekday in it.
		weekdayList.setModel(new WeekdayListModel(this));
		weekdayScroll.setViewportView(weekdayList);

		weeklyEndsLabel.setText("Ends");

		weeklyNeverButton.setSelected(true);
		weeklyNeverButton.setText("Never");

		weeklyOnButton.setText("On");

		weeklyAfterButton.setText("After");

		weeklyUntilPicker.addActionListener(new WeeklyUntilListener(this));

		weeklyCountSpinner.setModel(new SpinnerNumberModel(1, 1, 730, 1));

		weeklyTimeLabel.setText("time");

		GroupLayout weeklyOptionsLayout = new GroupLayout(weeklyOptionsPanel);
		weeklyOptionsPanel.setLayout(weeklyOptionsLayout);
		weeklyOptionsLayout.setHorizontalGroup(weeklyOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(weeklyOptionsLayout.createSequentialGroup().addContainerGap()
				.addGroup(weeklyOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(weeklyOptionsLayout.createSequentialGroup().addComponent(weeklyAfterButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(weeklyCountSpinner,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(weeklyTimeLabel,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addContainerGap())
						.addGroup(weeklyOptionsLayout.createSequentialGroup()
								.addGroup(weeklyOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(weeklyNeverButton).addGroup(weeklyOptionsLayout.createSequentialGroup()
										.addComponent(weeklyOnButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(weeklyUntilPicker, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGap(0, 0, Short.MAX_VALUE)))));
		weeklyOptionsLayout.setVerticalGroup(weeklyOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, weeklyOptionsLayout
				.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(weeklyNeverButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(weeklyOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(weeklyOnButton).addComponent(weeklyUntilPicker, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(weeklyOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(weeklyAfterButton).addComponent(weeklyCountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(weeklyTimeLabel))));

		GroupLayout weeklyPanelLayout = new GroupLayout(weeklyPanel);
		weeklyPanel.setLayout(weeklyPanelLayout);
		weeklyPanelLayout.setHorizontalGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(weeklyPanelLayout.createSequentialGroup()
				.addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(weeklyPanelLayout.createSequentialGroup().addContainerGap()
								.addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(weeklyPanelLayout.createSequentialGroup().addComponent(weeklyEveryLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(weeklyIntervalSpinner,
												GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(weekLabel))
										.addComponent(weeklyEndsLabel)))
						.addComponent(weeklyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE).addComponent(weekdayScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()));
		weeklyPanelLayout.setVerticalGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(weeklyPanelLayout.createSequentialGroup().addGap(12, 12, 12)
				.addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(weeklyPanelLayout.createSequentialGroup()
								.addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(weekLabel)
										.addComponent(weeklyIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(weeklyEveryLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(weeklyEndsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(weeklyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(weekdayScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap()));

		// Tab index 1, built as WEEKLY with optional BYDAY.
		repeatTabs.addTab("Week", weeklyPanel);

		monthlyEveryLabel.setText("Every");

		monthlyIntervalSpinner.setModel(new SpinnerNumberModel(1, 1, 730, 1));

		monthLabel.setText("month");

		monthlyEndsLabel.setText("Ends");

		monthlyNeverButton.setSelected(true);
		monthlyNeverButton.setText("Never");

		monthlyOnButton.setText("On");

		monthlyAfterButton.setText("After");

		monthlyUntilPicker.addActionListener(new MonthlyUntilListener(this));

		monthlyCountSpinner.setModel(new SpinnerNumberModel(1, 1, 730, 1));

		monthlyTimeLabel.setText("time");

		GroupLayout monthOptionsLayout = new GroupLayout(monthlyOptionsPanel);
		monthlyOptionsPanel.setLayout(monthOptionsLayout);
		monthOptionsLayout.setHorizontalGroup(monthOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(monthOptionsLayout.createSequentialGroup().addContainerGap()
				.addGroup(monthOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(monthOptionsLayout.createSequentialGroup().addComponent(monthlyAfterButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(monthlyCountSpinner,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(monthlyTimeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(monthlyNeverButton)
						.addGroup(monthOptionsLayout.createSequentialGroup().addComponent(monthlyOnButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(monthlyUntilPicker,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		monthOptionsLayout.setVerticalGroup(monthOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, monthOptionsLayout
				.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(monthlyNeverButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(monthOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(monthlyOnButton).addComponent(monthlyUntilPicker, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(monthOptionsLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(monthlyAfterButton)
						.addComponent(monthlyCountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(monthlyTimeLabel))));

		// Placeholder items; updateDayLabels replaces them with wording built from the start date.
		monthlyModeBox.setModel(new DefaultComboBoxModel(new String[] { "by date", "by weekday" }));

		GroupLayout monthPanelLayout = new GroupLayout(monthPanel);
		monthPanel.setLayout(monthPanelLayout);
		monthPanelLayout.setHorizontalGroup(monthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(monthPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(monthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(monthlyEndsLabel)
						.addGroup(monthPanelLayout.createSequentialGroup().addComponent(monthlyEveryLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(monthlyIntervalSpinner,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(monthLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(monthlyModeBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
				.addGroup(monthPanelLayout.createSequentialGroup().addComponent(monthlyOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(24, 24, 24)));
		monthPanelLayout.setVerticalGroup(monthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(monthPanelLayout.createSequentialGroup().addGap(12, 12, 12)
				.addGroup(monthPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(monthlyEveryLabel)
						.addComponent(monthlyIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(monthLabel).addComponent(monthlyModeBox,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(monthlyEndsLabel).addGap(6, 6, 6)
				.addComponent(monthlyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Tab index 2, built as MONTHLY.
		repeatTabs.addTab("Month", monthPanel);

		yearlyEveryLabel.setText("Every");

		yearlyIntervalSpinner.setModel(new SpinnerNumberModel(1, 1, 99, 1));

		yearLabel.setText("year");

		yearlyEndsLabel.setText("Ends");

		yearlyNeverButton.setSelected(true);
		yearlyNeverButton.setText("Never");

		yearlyOnButton.setText("On");

		yearlyAfterButton.setText("After");

		yearlyUntilPicker.addActionListener(new YearlyUntilListener(this));

		yearlyCountSpinner.setModel(new SpinnerNumberModel(1, 1, 730, 1));

		yearlyTimeLabel.setText("time");

		GroupLayout yearOptionsLayout = new GroupLayout(yearlyOptionsPanel);
		yearlyOptionsPanel.setLayout(yearOptionsLayout);
		yearOptionsLayout.setHorizontalGroup(yearOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(yearOptionsLayout.createSequentialGroup().addContainerGap()
				.addGroup(yearOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(yearOptionsLayout.createSequentialGroup().addComponent(yearlyAfterButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(yearlyCountSpinner,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(yearlyTimeLabel,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(yearlyNeverButton)
						.addGroup(yearOptionsLayout.createSequentialGroup().addComponent(yearlyOnButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(yearlyUntilPicker,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		yearOptionsLayout.setVerticalGroup(yearOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, yearOptionsLayout
				.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(yearlyNeverButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(yearOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(yearlyOnButton).addComponent(yearlyUntilPicker, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(yearOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(yearlyAfterButton)
						.addComponent(yearlyCountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(yearlyTimeLabel))));

		GroupLayout yearPanelLayout = new GroupLayout(yearPanel);
		yearPanel.setLayout(yearPanelLayout);
		yearPanelLayout.setHorizontalGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(yearPanelLayout.createSequentialGroup().addContainerGap().addGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(yearlyEndsLabel)
						.addGroup(yearPanelLayout.createSequentialGroup().addComponent(yearlyEveryLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(yearlyIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(yearLabel)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGroup(yearPanelLayout.createSequentialGroup().addComponent(yearlyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, Short.MAX_VALUE)));
		yearPanelLayout.setVerticalGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(yearPanelLayout.createSequentialGroup().addGap(12, 12, 12)
				.addGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(yearlyEveryLabel)
						.addComponent(yearlyIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(yearLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(yearlyEndsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(yearlyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Tab index 3, built as YEARLY.
		repeatTabs.addTab("Year", yearPanel);

		rruleLabel.setText("RRule");
		rruleField.addActionListener(new RruleFieldListener(this));

		GroupLayout rrulePanelLayout = new GroupLayout(rrulePanel);
		rrulePanel.setLayout(rrulePanelLayout);
		rrulePanelLayout.setHorizontalGroup(rrulePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, rrulePanelLayout.createSequentialGroup()
				.addContainerGap().addComponent(rruleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(rruleField).addContainerGap()));
		rrulePanelLayout.setVerticalGroup(rrulePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, rrulePanelLayout
				.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(rrulePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(rruleLabel).addComponent(rruleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE))
				.addContainerGap()));

		GroupLayout repeatPanelLayout = new GroupLayout(repeatPanel);
		repeatPanel.setLayout(repeatPanelLayout);
		repeatPanelLayout.setHorizontalGroup(repeatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(repeatPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(repeatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(repeatTabs).addComponent(rrulePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addGroup(GroupLayout.Alignment.TRAILING, repeatPanelLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(repeatBox, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		repeatPanelLayout.setVerticalGroup(repeatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(repeatPanelLayout.createSequentialGroup().addContainerGap()
				.addComponent(repeatBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(repeatTabs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3)
				.addComponent(rrulePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		guestlistLabel.setText("Guestlist");

		inviteOthersBox.setText("Invite others");

		attendeesScroll.setSize(new Dimension(234, 86));

		attendeesArea.setColumns(20);
		attendeesArea.setRows(5);
		attendeesScroll.setViewportView(attendeesArea);

		seeGuestListBox.setText("See guest list");

		guestPermissionsLabel.setText("Guest permissions");

		modifyEventBox.setText("Modify event");

		notifyGuestsLabel.setText("Notify guests");

		// Notify choices; this class only sets the model.
		notifyBox.setModel(new DefaultComboBoxModel<>(new String[] { "all", "google only", "none" }));

		GroupLayout guestPanelLayout = new GroupLayout(guestPanel);
		guestPanel.setLayout(guestPanelLayout);
		guestPanelLayout.setHorizontalGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(guestPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(attendeesScroll).addGroup(guestPanelLayout.createSequentialGroup()
						.addGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(guestPermissionsLabel).addComponent(modifyEventBox).addComponent(inviteOthersBox)
								.addComponent(seeGuestListBox).addComponent(guestlistLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(createdLabel, GroupLayout.Alignment.TRAILING).addComponent(notifyBox, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(notifyGuestsLabel, GroupLayout.Alignment.TRAILING))
						.addContainerGap()))));
		guestPanelLayout.setVerticalGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(guestPanelLayout.createSequentialGroup().addContainerGap()
				.addComponent(guestlistLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(attendeesScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(guestPermissionsLabel)
						.addComponent(notifyGuestsLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(modifyEventBox).addComponent(notifyBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(guestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(guestPanelLayout.createSequentialGroup().addComponent(inviteOthersBox).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(seeGuestListBox)
								.addContainerGap())
						.addComponent(createdLabel, GroupLayout.Alignment.TRAILING))));

		createNewButton.setBackground(new Color(76, 139, 245));
		createNewButton.setForeground(new Color(255, 255, 255));
		createNewButton.setText("Create & New");
		createNewButton.addActionListener(new CreateNewListener(this));

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new CancelListener(this));

		saveButton.setBackground(new Color(76, 139, 245));
		saveButton.setForeground(new Color(255, 255, 255));
		// The initial text is replaced in setEvent with "Save" or "Create & Close".
		saveButton.setText("Create & Save");
		saveButton.addActionListener(new CreateSaveListener(this));

		GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(cancelButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(createNewButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveButton).addContainerGap()));
		buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(cancelButton).addComponent(createNewButton).addComponent(saveButton)).addGap(0, 0, 0)));

		GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
		bottomPanel.setLayout(bottomPanelLayout);
		bottomPanelLayout.setHorizontalGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, bottomPanelLayout.createSequentialGroup()
				.addContainerGap().addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(guestPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(bottomPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(repeatPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGap(14, 14, 14)));
		bottomPanelLayout.setVerticalGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(bottomPanelLayout.createSequentialGroup()
				.addComponent(repeatPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(guestPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

		locationLabel.setText("Location");

		calendarBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		calendarBox.addActionListener(new ReadOnlyCalendarListener(this));

		colorBox.setModel(new DefaultComboBoxModel<>(new String[] { "default" }));
		colorBox.addActionListener(new ColorBoxListener(this));

		transparencyBox.setModel(new DefaultComboBoxModel<>(new String[] { "busy", "free" }));

		visibilityBox.setModel(new DefaultComboBoxModel<>(new String[] { "default", "public", "private" }));

        // Starts as a single-row grid; addReminderRow switches it to one column so that rows stack
        // vertically.
        reminderPanel.setLayout(new GridLayout(1, 0));

        reminderUnitBox.setModel(new DefaultComboBoxModel<>(new String[] { "minutes", "hours", "days", "weeks" }));

        reminderAmountSpinner.setModel(new SpinnerNumberModel(10, 0, 1440, 1));

        // Only the main row offers "none" and "default", which collectReminders skips when
        // building reminders.
        reminderMethodBox.setModel(new DefaultComboBoxModel<>(new String[] { "none", "popup", "email", "default" }));
        reminderMethodBox.addActionListener(new ReminderMethodListener(this));

        addReminderButton.setText("Add");
        addReminderButton.addActionListener(new AddReminderListener(this));

        savePresetButton.setText("Save Reminders Preset");
        savePresetButton.addActionListener(new SaveReminderPresetListener(this));

        // collectReminders reads children 0, 1 and 2 of each reminder row as method, amount and
        // unit, so the order in which components are first added to this layout matters.
        GroupLayout reminderRowLayout = new GroupLayout(reminderRow);
        reminderRow.setLayout(reminderRowLayout);
        reminderRowLayout.setHorizontalGroup(
            reminderRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(reminderRowLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(reminderMethodBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(reminderAmountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(reminderUnitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(addReminderButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 73, Short.MAX_VALUE)
                .addComponent(savePresetButton))
        );
        reminderRowLayout.setVerticalGroup(
            reminderRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(reminderRowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(reminderRowLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(reminderMethodBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(reminderAmountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(reminderUnitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addReminderButton)
                    .addComponent(savePresetButton))
                .addContainerGap())
        );

        // reminderRow becomes the first child of reminderPanel and is read like any added row.
        reminderPanel.add(reminderRow);

        descriptionArea.setColumns(20);
        descriptionArea.setRows(5);
        descriptionScroll.setViewportView(descriptionArea);

        addMeetBox.setText("Add Google Meet");

        openMeetButton.setText("Open Meet");
        openMeetButton.addActionListener(new OpenMeetListener(this));

        calendarColorLabel.setText("Calendar & Color");

        visibilityLabel.setText("Visibility & Privacy");

        openCalendarButton.setText("Open in Google Calendar");
        openCalendarButton.addActionListener(new OpenCalendarListener(this));

		// The Meet id is shown read-only and without a border.
		meetIdField.setEditable(false);
		meetIdField.setText("Meet ID");
		meetIdField.setBorder(null);

        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(descriptionScroll)
                    .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                        .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(contentLayout.createSequentialGroup()
                                .addComponent(titleField)
                                .addGap(18, 18, 18)
                                .addComponent(allDayBox))
                            .addComponent(datePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(6, 6, 6))
                    .addComponent(reminderPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(contentLayout.createSequentialGroup()
                        .addComponent(addMeetBox)
                        .addGap(18, 18, 18)
                        .addComponent(meetIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(openMeetButton)
                        .addGap(0, 0, Short.MAX_VALUE))
					.addGroup(contentLayout.createSequentialGroup()
							.addComponent(locationLabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(locationField))
					.addGroup(contentLayout.createSequentialGroup()
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
									.addGroup(contentLayout.createSequentialGroup()
											.addComponent(calendarColorLabel)
											.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(calendarBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addGroup(GroupLayout.Alignment.LEADING, contentLayout.createSequentialGroup()
											.addComponent(visibilityLabel)
											.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(transparencyBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
											.addComponent(visibilityBox, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)))
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addGroup(contentLayout.createSequentialGroup()
											.addComponent(colorBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addGap(0, 0, Short.MAX_VALUE))
									.addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
											.addGap(0, 0, Short.MAX_VALUE)
											.addComponent(openCalendarButton))))
					)
                    .addGap(22, 22, 22)
                    .addComponent(bottomPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(9, 9, 9))
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(contentLayout.createSequentialGroup()
                        .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(allDayBox))
                        .addGap(18, 18, 18)
                        .addComponent(datePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(addMeetBox)
                            .addComponent(openMeetButton)
                            .addComponent(meetIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
						.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(locationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(locationLabel))
						.addGap(18, 18, 18)
						.addComponent(reminderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(calendarBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(colorBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(calendarColorLabel))
						.addGap(18, 18, 18)
						.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(transparencyBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(visibilityBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(visibilityLabel)
								.addComponent(openCalendarButton)
						)
						.addGap(18, 18, 18)
                        .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE))
                    .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(14, 14, 14))
        );

        // Places the dialog at the screen origin and sets its height to 574, replacing the 559 set
        // above.
        setBounds(0, 0, 1015, 574);
	}

	// Shows the repeat tabs or the rrule field for the selected repeat option
	void updateRepeatPanel() {
		// Only "custom" shows the tabs and only "rrule" shows the rule field; the fixed presets
		// hide both.
		switch (repeatBox.getSelectedItem().toString()) {
			case "no repeat": {
				rrulePanel.setVisible(false);
				repeatTabs.setVisible(false);
				break;
			}
			case "daily": {
				rrulePanel.setVisible(false);
				repeatTabs.setVisible(false);
				break;
			}
			case "weekly": {
				rrulePanel.setVisible(false);
				repeatTabs.setVisible(false);
				break;
			}
			case "monthly": {
				rrulePanel.setVisible(false);
				repeatTabs.setVisible(false);
				break;
			}
			case "yearly": {
				rrulePanel.setVisible(false);
				repeatTabs.setVisible(false);
				break;
			}
			case "custom": {
				rrulePanel.setVisible(false);
				repeatTabs.setVisible(true);
				break;
			}
			case "rrule": {
				rrulePanel.setVisible(true);
				// Coming from an option other than "custom" leaves the field's existing text, such
				// as a rule loaded by setEvent.
				if (repeatTabs.isVisible()) {
					repeatTabs.setVisible(false);
					// Switching from the custom tabs to "rrule" puts the rule built from the tabs
					// into the rrule field.
					String rr = buildRRule();
					rruleField.setText(rr);
				}
				break;
			}
		}
	}

	/**
	 * Recomputes the weekday selection and the monthly mode wording from the current start date.
	 */
	void refresh() {
		updateDayLabels();
	}

	/**
	 * Turns a 12-hour list entry into "HH:mm" and returns input unchanged in 24-hour mode. For
	 * example, "1:30 PM" gives "13:30", "12:30 AM" gives "00:30" and "12:00 PM" stays "12:00".
	 * Input needs a colon and a space before AM or PM.
	 */
	String to24HourTime(String input) {
		if (use24Hour) {
			return input;
		} else {
			String hour = input.split("\\:")[0];
			// Pads the hour to two digits, so "1" becomes "01" before any PM shift.
			hour = String.format("%02d", Integer.parseInt(hour));
			// Keeps the two digits after the colon, dropping the " AM" or " PM" tail.
			String min = input.split("\\:")[1].substring(0, 2);

			String amPm = input.split("\\s+")[1];
			if (amPm.contains("AM")) {
				if ("12".equals(hour)) {
					hour = "00";
				}
			}

			if (amPm.contains("PM")) {
				// PM hours below 12 gain 12, so the result always has two digits; 12 PM is kept as
				// 12.
				hour = Integer.parseInt(hour) < 12 ? String.valueOf(Integer.parseInt(hour) + 12) : hour;
			}

			return hour + ":" + min;
		}
	}

	/**
	 * Refreshes the weekday selection and both monthly mode items from the start date, which must
	 * not be null.
	 */
	private void updateDayLabels() {

		// The full weekday name in lowercase, such as "tuesday". The list is selected without
		// scrolling to the entry.
		String day = new SimpleDateFormat("EEEE").format(startDatePicker.getDate()).toLowerCase();
		weekdayList.setSelectedValue(day, false);

		String weekSuffix;
		calendar.setTime(startDatePicker.getDate());
		// The week of the month, rounded up: days 1 to 7 give 1, day 14 gives 2 + 0 = 2, day 15
		// gives 2 + 1 = 3, and days 29 to 31 give 5.
		int weekCount = (calendar.get(Calendar.DAY_OF_MONTH) / 7) + (calendar.get(Calendar.DAY_OF_MONTH) % 7 == 0 ? 0 : 1);
		switch (weekCount) {
			case 1:
				weekSuffix = "st";
				break;
			case 2:
				weekSuffix = "nd";
				break;
			case 3:
				weekSuffix = "rd";
				break;
			default:
				weekSuffix = "th";
		}

		String daySuffix;
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		String paddedDay = String.format("%02d", date);
		// The suffix comes from the last digit of the zero-padded day: "01" gives st, 22 gives nd
		// and 31 gives st.
		switch (paddedDay.substring(1, 2)) {
			case "1":
				daySuffix = "st";
				break;
			case "2":
				daySuffix = "nd";
				break;
			case "3":
				daySuffix = "rd";
				break;
			default:
				daySuffix = "th";
		}

		// Days 11, 12 and 13 always take "th", even though their last digits are 1, 2 and 3.
		if (10 < date && date < 14) {
			daySuffix = "th";
		}
		// Index 0 is the by-date item and index 1 the by-weekday item. A start on Tuesday the 15th
		// gives "Repeat on the 15th" and "Repeat 3rd tuesday".
		monthlyModeBox.removeAllItems();
		monthlyModeBox.addItem("Repeat on the " + date + daySuffix);
		monthlyModeBox.addItem("Repeat " + weekCount + weekSuffix + " " + day);
	}

	/**
	 * Needs a start date and a non-empty title; otherwise it shows a message and saves nothing. A
	 * title of spaces only passes this check. keepOpen goes unchanged to SaveEventTask.
	 */
	void save(boolean keepOpen) {
		if (this.startDatePicker.getDate() == null || this.titleField.getText().length() == 0) {
			MessageDialog dialog = new MessageDialog(this, true, "You have not yet entered a Title and Start Date/Time\n\nYou must fill  in at least these two fields to create a new event");
			dialog.setLocationRelativeTo(this);
			dialog.setResizable(false);
			dialog.setVisible(true);
			// The message dialog is modal, so dispose runs only after the user closes it.
			dialog.dispose();
		} else {
			SaveEventDialog saver = new SaveEventDialog(this, true);
			SwingWorker sw = new SaveEventTask(this, saver, keepOpen);
			saver.setLocationRelativeTo(this);
			// The worker is started before the modal progress dialog is shown, because setVisible
			// blocks here until that dialog closes.
			sw.execute();		// run background task
			saver.setVisible(true);
		}
	}

	void showSaveError(String msg) {
		// A null message is replaced by a hint to check the internet connection.
		MessageDialog dialog = new MessageDialog(this, true, "There was an error when saving this event to Google.\n\n" + ((msg != null) ? msg : "Please check your internet connection"));
		dialog.toFront();
		// A null location centers the error dialog on the screen rather than on this dialog.
		dialog.setLocationRelativeTo(null);
		dialog.setResizable(false);
		dialog.requestFocus();
		dialog.setVisible(true);
	}

	// Builds an RRULE string from the custom repeat settings
	String buildRRule() {

		// The rule starts at "FREQ=" with no prefix. For example, the Week tab with interval 2,
		// After 5, and entries beginning "mo" and "we" selected gives
		// "FREQ=WEEKLY;INTERVAL=2;COUNT=5;BYDAY=MO,WE".
		String rps = "FREQ=";
		// An interval of 1 is implicit and is left out
		int index = repeatTabs.getSelectedIndex();
		// UNTIL holds a date with no time part, formatted in the default time zone.
		DateFormat rruleDF = new SimpleDateFormat("yyyyMMdd");

		// Indexes 0 to 3 follow the tab order; any other index, such as -1 with no selected tab,
		// leaves just "FREQ=".
		switch (index) {
			case 0: {
				rps = rps + "DAILY";
				if (((Integer) dailyIntervalSpinner.getValue()) > 1) {
					rps = rps + ";INTERVAL=" + dailyIntervalSpinner.getValue();
				}
				if (dailyAfterButton.isSelected()) {
					// Counts start at 1, so this test always passes once After is chosen. Never
					// adds neither COUNT nor UNTIL.
					if (((Integer) dailyCountSpinner.getValue()) > 0) {
						rps = rps + ";COUNT=" + dailyCountSpinner.getValue();
					}
				} else if (dailyOnButton.isSelected()) {
					rps += ";UNTIL=" + rruleDF.format(dailyUntilPicker.getDate());
				}
				break;
			}
			case 1: {
				rps = rps + "WEEKLY";
				if (((Integer) weeklyIntervalSpinner.getValue()) > 1) {
					rps = rps + ";INTERVAL=" + weeklyIntervalSpinner.getValue();
				}
				if (weeklyAfterButton.isSelected()) {
					if (((Integer) weeklyCountSpinner.getValue()) > 0) {
						rps = rps + ";COUNT=" + weeklyCountSpinner.getValue();
					}
				} else if (weeklyOnButton.isSelected()) {
					rps += ";UNTIL=" + rruleDF.format(weeklyUntilPicker.getDate());
				}
				// Each selected weekday adds its first two letters in upper case followed by a
				// comma, and the last comma is cut off afterwards.
				int[] sels = weekdayList.getSelectedIndices();
				ListModel mdl = weekdayList.getModel();
				if (sels.length > 0) {
					rps += ";BYDAY=";
					for (int i : sels) {
						String tag = (String) mdl.getElementAt(i);
						rps += tag.substring(0, 2).toUpperCase() + ",";
					}
					rps = rps.substring(0, rps.length() - 1);
				}
				break;
			}
			case 2: {
				rps = rps + "MONTHLY";
				if (((Integer) monthlyIntervalSpinner.getValue()) > 1) {
					rps = rps + ";INTERVAL=" + monthlyIntervalSpinner.getValue();
				}
				if (monthlyAfterButton.isSelected()) {
					if (((Integer) monthlyCountSpinner.getValue()) > 0) {
						rps = rps + ";COUNT=" + monthlyCountSpinner.getValue();
					}
				} else if (monthlyOnButton.isSelected()) {
					rps += ";UNTIL=" + rruleDF.format(monthlyUntilPicker.getDate());
				}
				// By-weekday mode adds the week of the month and a two-letter day; a start on
				// Tuesday the 15th adds ";BYDAY=3TU". By-date mode adds nothing here.
				if (monthlyModeBox.getSelectedIndex() > 0) {
					calendar.setTime(startDatePicker.getDate());
					int weekCount = (calendar.get(Calendar.DAY_OF_MONTH) / 7) + (calendar.get(Calendar.DAY_OF_MONTH) % 7 == 0 ? 0 : 1);
					String dateDesc = new SimpleDateFormat("EEEE").format(startDatePicker.getDate()).toUpperCase();
					rps += ";BYDAY=" + weekCount + dateDesc.substring(0, 2);
				}
				break;
			}
			case 3: {
				rps = rps + "YEARLY";
				if (((Integer) yearlyIntervalSpinner.getValue()) > 1) {
					rps = rps + ";INTERVAL=" + yearlyIntervalSpinner.getValue();
				}
				if (yearlyAfterButton.isSelected()) {
					if (((Integer) yearlyCountSpinner.getValue()) > 0) {
						rps = rps + ";COUNT=" + yearlyCountSpinner.getValue();
					}
				} else if (yearlyOnButton.isSelected()) {
					rps += ";UNTIL=" + rruleDF.format(yearlyUntilPicker.getDate());
				}
				break;
			}
		}

		return rps;
	}

	public static ArrayList extractEmails(String input) {
		// Set RegEx String
		String emailAddressPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}";
		ArrayList output = new ArrayList();

		// Compile and use regular expression
		Pattern pattern = Pattern.compile(emailAddressPattern);
		Matcher matcher = pattern.matcher(input);
		while (matcher.find()) {
			output.add(matcher.group().toLowerCase());
		}
		return output;
	}

	/**
	 * Appends one removable reminder row, named "subpanel" so setEvent can find and remove it. A
	 * null method leaves the defaults popup, 10, minutes. Otherwise the amount is read as minutes
	 * and raised to the largest unit that divides it evenly, so 1440 shows as 1 day.
	 */
	void addReminderRow(String method, String unit, int amount) {

        JPanel rem = new JPanel();
        rem.setName("subpanel");
        JComboBox rUnit = new javax.swing.JComboBox();
        JSpinner rLength = new javax.swing.JSpinner();
        JComboBox rMethod = new javax.swing.JComboBox();
        // Each row gets its own remove listener, which is given the dialog.
        JButton rButton = new javax.swing.JButton("Remove");
        rButton.addActionListener(new RemoveReminderListener(this));

        rUnit.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "minutes", "hours", "days", "weeks" }));
        rLength.setModel(new SpinnerNumberModel(10, 1, 1440, 1));
        rMethod.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "popup", "email" }));

        if(method != null){
			// A method other than "popup" or "email" leaves "popup" selected, because the box is
			// not editable.
			rMethod.setSelectedItem(method);
			// Any multiple of 60 becomes hours whatever unit was passed; the passed unit is kept
			// only when the amount is not divisible by 60.
			if(amount % 60 == 0){
				unit = "hours";
				amount = amount/60;
			}
			if("hours".equals(unit) && amount % 24 == 0){
				unit = "days";
				amount = amount/24;
			}
			if("days".equals(unit) && amount % 7 == 0){
				unit = "weeks";
				amount = amount/7;
			}
			rUnit.setSelectedItem(unit);
			rLength.setValue(amount);
		}

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(rem);
        rem.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(rMethod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(rLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(rUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(rButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(rMethod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // Set on every call so that added rows stack vertically under reminderRow.
        reminderPanel.setLayout(new GridLayout(0, 1));
        reminderPanel.add(rem);
    }

    /**
     * Reads every reminder row, the main one included, and returns one EventReminder per row whose
     * method is not "none" or "default". The amount is converted back to minutes, so 2 days gives
     * 2880.
     */
    ArrayList collectReminders(){

        ArrayList results = new ArrayList();
        Component[] pans = reminderPanel.getComponents();

        for (Component com : pans) {
			EventReminder item = new EventReminder();
            // Every child of reminderPanel is a JPanel (reminderRow or an added row), and each
            // row's first three children are its method, amount and unit.
            JPanel rem = (JPanel)com;
            JComboBox method = (JComboBox) rem.getComponent(0);
            JSpinner length = (JSpinner) rem.getComponent(1);
            JComboBox unit = (JComboBox) rem.getComponent(2);
            String m = method.getSelectedItem().toString();
            String u = unit.getSelectedItem().toString();
            // "none" and "default" rows produce no reminder at all.
            switch(m){
                case "none":
                case "default":
                {
                    break;
                }
                default:{
                	switch (u){
						// Multipliers are 60 for hours, 1440 (60 times 24) for days and 10080
						// (1440 times 7) for weeks, so 1 week gives 10080 minutes.
						case "minutes" :	item.setMethod(m).setMinutes((int)length.getValue());break;
						case "hours" :	item.setMethod(m).setMinutes(60*(int)length.getValue());break;
						case "days" :	item.setMethod(m).setMinutes(1440*(int)length.getValue());break;
						case "weeks" :	item.setMethod(m).setMinutes(10080*(int)length.getValue());break;
					}
					results.add(item);
				}
            }
        }

        return results;
    }

	/**
	 * Depth-first walk returning each component before its own children. Every Swing component is
	 * a Container, so it also reaches the inner parts of combo boxes and spinners; an empty
	 * container gives an empty list.
	 */
	public final List<Component> collectComponents(Container root) {
		Component[] all = root.getComponents();
		List<Component> result = new ArrayList<>();
		for (Component curr : all) {
			result.add(curr);
			if (curr instanceof Container) {
				result.addAll(collectComponents((Container) curr));	// recursive call
			}
		}
		return result;
	}
}
