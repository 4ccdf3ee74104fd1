/*
 * Exercises Copy / Move Selected in the events window. Each test selects rows by title, opens the
 * dialog from the menu bar, sets its controls on the event dispatch thread and presses Copy or
 * Move. It then reads the calendars back through CalendarManager.service to see what was written.
 * The copyMove helper clears EventListFrame.workerProgress before opening the dialog and waits
 * until a progress window has been set and disposed, which marks the end of the background copy.
 * Private dialog controls are reached by reflection through control. The stored helper narrows a
 * calendar to the non-instance events with one title.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * Edit > Copy / Move Selected... against the stand-in, the dialog driven through its controls.
 */
class CopyMoveTest {

    /**
     * Destination calendar ids, also used to read the results back. The dialog shows the team
     * calendar as "Work Team (Team Calendar)".
     */
    private static final String MINE = "user@example.com";
    private static final String TEAM = "team@group.example.com";

    /**
     * Lets a dialog set-up lambda throw checked exceptions, which the reflective control lookups
     * can raise.
     */
    interface Setup {
        void on(CopyMoveDialog d) throws Exception;
    }

    /** Selects the rows with these titles, opens the dialog, sets it up and presses the button. */
    private static void copyMove(EventListFrame w, Setup setup, String button, String... titles) throws Exception {
        TestSupport.onEdt(() -> {
            w.eventTable.clearSelection();
            // Rows are matched on the summary in filteredEvents, which is indexed like the table
            // rows. Several titles therefore build one multi-row selection.
            for (int row = 0; row < w.filteredEvents.size(); row++) {
                if (List.of(titles).contains(w.filteredEvents.get(row).event.getSummary())) {
                    w.eventTable.addRowSelectionInterval(row, row);
                }
            }
            // Clearing workerProgress before the dialog opens means the wait at the end cannot be
            // satisfied by a progress window left over from an earlier copy.
            EventListFrame.workerProgress = null;
        });
        TestSupport.click(w.getJMenuBar(), "Copy / Move Selected...");
        CopyMoveDialog d = TestSupport.showing(CopyMoveDialog.class);
        TestSupport.onEdt(() -> setup.on(d));
        TestSupport.click(d, button);
        // The copy is finished once a progress window has been set and is no longer displayable,
        // that is, after it has been disposed.
        TestSupport.waitFor(() -> EventListFrame.workerProgress != null && !EventListFrame.workerProgress.isDisplayable());
    }

    /**
     * Reads a private dialog field by its name through reflection. A misspelt name throws
     * NoSuchFieldException and fails the test.
     */
    private static Object control(CopyMoveDialog d, String name) throws Exception {
        java.lang.reflect.Field f = CopyMoveDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(d);
    }

    private static List<Event> stored(String calendar, String title) throws Exception {
        List<Event> found = new ArrayList<Event>();
        for (Event e : CalendarManager.service.events().list(calendar).execute().getItems()) {
            // A null recurringEventId keeps single events and series masters and leaves out
            // expanded instances of a series.
            if (title.equals(e.getSummary()) && e.getRecurringEventId() == null) {
                found.add(e);
            }
        }
        return found;
    }

    @Test
    void copiesWithTheLabelAndWithoutGuests() throws Exception {
        EventListFrame w = TestSupport.window();
        int rows = w.filteredEvents.size();
        // The team calendar is chosen by the name the dialog shows for it.
        copyMove(w, d -> d.destinationCombo.setSelectedItem("Work Team (Team Calendar)"), "Copy", "Project plan review");
        List<Event> copies = stored(TEAM, "Project plan review");
        assertEquals(1, copies.size());
        // lbl-focus and lbl-client share a colour; guests go along only with "Add Guests on Copy".
        assertEquals("lbl-client", copies.get(0).get("eventLabelId"));
        // The copy carries no attendees, while the source in the user's calendar keeps both of its
        // guests.
        assertNull(copies.get(0).getAttendees());
        assertEquals(2, stored(MINE, "Project plan review").get(0).getAttendees().size());
        // The copy is added to the window's list as one extra row.
        TestSupport.onEdt(() -> assertEquals(rows + 1, w.filteredEvents.size()));
    }

    @Test
    void movesWithGuests() throws Exception {
        EventListFrame w = TestSupport.window();
        copyMove(w, d -> d.destinationCombo.setSelectedItem(MINE), "Move", "Customer call");
        // A move empties the team calendar of the event and takes both guests along.
        assertTrue(stored(TEAM, "Customer call").isEmpty());
        assertEquals(2, stored(MINE, "Customer call").get(0).getAttendees().size());
        TestSupport.onEdt(() -> {
            // Only one Customer call row remains, so the moved row took the place of the source
            // row instead of being added beside it.
            long left = w.filteredEvents.stream().filter(e -> e.event.getSummary().equals("Customer call")).count();
            assertEquals(1, left);
            assertTrue(w.logArea.getText().contains("Moved: 1"));
        });
    }

    /** Interval x repeat count: N copies, copy n shifted n times; repeat rules follow the shift. */
    @Test
    void shiftsByAnIntervalRepeatedly() throws Exception {
        EventListFrame w = TestSupport.window();
        int rows = w.filteredEvents.size();
        copyMove(w, d -> {
            d.destinationCombo.setSelectedItem(MINE);
            // The two clicks turn on a shift of 1 day and then repeat it 2 times.
            d.shiftEventsBox.doClick();
            ((JSpinner) control(d, "daysSpinner")).setValue(1);
            d.multipleShiftBox.doClick();
            ((JSpinner) control(d, "repeatSpinner")).setValue(2);
            // With repeated shifts on, Move is disabled and only Copy can be pressed.
            assertFalse(d.moveButton.isEnabled());
        }, "Copy", "Vacation", "Gym");
        // Two events copied twice each give four new rows.
        TestSupport.onEdt(() -> assertEquals(rows + 4, w.filteredEvents.size()));
        List<String> vacations = new ArrayList<String>();
        for (Event e : stored(MINE, "Vacation")) {
            vacations.add(e.getStart().getDate().toString());
        }
        // Worked example: the source Vacation is on 2026-12-24, and the copies shifted by 1 and 2
        // days land on the 25th and 26th. The source comes first because it sits in the same
        // calendar.
        assertEquals(List.of("2026-12-24", "2026-12-25", "2026-12-26"), vacations);
        List<String> rules = new ArrayList<String>();
        for (Event e : stored(MINE, "Gym")) {
            rules.add(e.getRecurrence().get(0));
        }
        // Each shift moves the weekly rule's weekdays and its UNTIL by one day. MO,WE,FR becomes
        // TU,TH,SA and then WE,FR,SU, while 20270131 becomes 20270201 and then 20270202.
        assertEquals(List.of("RRULE:FREQ=WEEKLY;BYDAY=MO,WE,FR;UNTIL=20270131T235959Z",
                "RRULE:FREQ=WEEKLY;BYDAY=TU,TH,SA;UNTIL=20270201T235959Z",
                "RRULE:FREQ=WEEKLY;BYDAY=WE,FR,SU;UNTIL=20270202T235959Z"), rules);
    }

    /** A specific date and time; the original duration is kept, all-day events get one day. */
    @Test
    void shiftsToASpecificDateAndTime() throws Exception {
        EventListFrame w = TestSupport.window();
        // Midnight on 1 March 2027 in the default zone, the form in which the date picker takes a
        // day.
        Date day = Date.from(LocalDate.of(2027, 3, 1).atStartOfDay(ZoneId.systemDefault()).toInstant());
        copyMove(w, d -> {
            d.destinationCombo.setSelectedItem(MINE);
            d.shiftEventsBox.doClick();
            ((JTabbedPane) control(d, "tabbedPane")).setSelectedIndex(1);
            d.originalDatesBox.doClick();
            d.datePicker.setDate(day);
            d.originalTimesBox.doClick();
            d.specificHourSpinner.setValue(9);
            d.specificMinuteSpinner.setValue(15);
        }, "Copy", "Customer call", "Vacation");
        Event call = stored(MINE, "Customer call").get(0);
        long start = ZonedDateTime.of(2027, 3, 1, 9, 15, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(start, call.getStart().getDateTime().getValue());
        // Customer call lasts 45 minutes, so its end is start plus 45 × 60000 ms.
        assertEquals(start + 45 * 60000, call.getEnd().getDateTime().getValue());
        // Index 0 is the source Vacation and index 1 is the copy. An all-day copy spans one day, 1
        // to 2 March 2027.
        Event vacation = stored(MINE, "Vacation").get(1);
        assertEquals("2027-03-01", vacation.getStart().getDate().toString());
        assertEquals("2027-03-02", vacation.getEnd().getDate().toString());
    }

    /** West of UTC an all-day copy keeps its date, and an ordinal weekday rule its ordinal. */
    @Test
    void shiftsAllDayDatesAndOrdinalWeekdaysWestOfUtc() throws Exception {
        // The default zone is saved here and restored in finally, so later tests keep their own
        // zone.
        TimeZone zone = TimeZone.getDefault();
        TestSupport.start();
        // The zone is switched to New York before connecting and fetching, so events are read and
        // shifted five hours behind UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            TestSupport.connect();
            // A monthly series on the last Friday (-1FR), first held on Friday 29 January 2027
            // from 18:00 to 19:00 New York time.
            CalendarManager.service.events().insert(MINE, new Event().setSummary("Book club")
                    .setStart(new EventDateTime().setDateTime(new DateTime("2027-01-29T18:00:00-05:00")).setTimeZone("America/New_York"))
                    .setEnd(new EventDateTime().setDateTime(new DateTime("2027-01-29T19:00:00-05:00")).setTimeZone("America/New_York"))
                    .setRecurrence(List.of("RRULE:FREQ=MONTHLY;BYDAY=-1FR;COUNT=3"))).execute();
            copyMove(TestSupport.fetchAll(), d -> {
                d.destinationCombo.setSelectedItem(MINE);
                d.shiftEventsBox.doClick();
                ((JSpinner) control(d, "daysSpinner")).setValue(1);
            }, "Copy", "Vacation", "Book club");
            // Shifted by one day, the all-day Vacation copy must read 25 December, with its date
            // unmoved by the zone offset.
            assertEquals("2026-12-25", stored(MINE, "Vacation").get(1).getStart().getDate().toString());
            // One day after the last Friday of a month is its last Saturday, so the copied rule
            // reads -1SA with the ordinal -1 kept.
            assertEquals("RRULE:FREQ=MONTHLY;BYDAY=-1SA;COUNT=3", stored(MINE, "Book club").get(1).getRecurrence().get(0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A series with one instance changed to all-day is copied with that instance's change. */
    @Test
    void copiesASeriesWithAnAllDayInstance() throws Exception {
        TestSupport.start();
        TestSupport.connect();
        // The second instance of the gym0005 series is turned into an all-day "Gym day" on
        // 2026-12-16, overriding the series for that one date.
        Event gym = CalendarManager.service.events().instances(MINE, "gym0005").execute().getItems().get(1);
        CalendarManager.service.events().update(MINE, gym.getId(), gym.setSummary("Gym day")
                .setStart(new EventDateTime().setDate(new DateTime("2026-12-16")))
                .setEnd(new EventDateTime().setDate(new DateTime("2026-12-17")))).execute();
        copyMove(TestSupport.fetchAll(), d -> d.destinationCombo.setSelectedItem("Work Team (Team Calendar)"), "Copy", "Gym");
        String copy = stored(TEAM, "Gym").get(0).getId();
        // The copied series' second instance must carry the same "Gym day" change.
        assertEquals("Gym day", CalendarManager.service.events().instances(TEAM, copy).execute().getItems().get(1).getSummary());
    }

    /** Read-only calendars are never offered; with nothing selected it says so and copies nothing. */
    @Test
    void offersNoReadOnlyCalendarAndNeedsASelection() throws Exception {
        EventListFrame w = TestSupport.window();
        TestSupport.onEdt(() -> w.eventTable.clearSelection());
        TestSupport.click(w.getJMenuBar(), "Copy / Move Selected...");
        CopyMoveDialog d = TestSupport.showing(CopyMoveDialog.class);
        TestSupport.onEdt(() -> {
            JComboBox combo = d.destinationCombo;
            // Only the two writable calendars are listed. The read-only Holidays calendar is left
            // out.
            assertEquals(2, combo.getItemCount());
            assertEquals(MINE, combo.getItemAt(0));
            assertEquals("Work Team (Team Calendar)", combo.getItemAt(1));
        });
        // Counts the user's events before pressing Copy, to prove that a Copy with no rows
        // selected writes nothing.
        int before = CalendarManager.service.events().list(MINE).execute().getItems().size();
        TestSupport.click(d, "Copy");
        // With nothing selected, Copy shows NoEventsDialog. After its OK the copy dialog closes as
        // well.
        TestSupport.click(TestSupport.showing(NoEventsDialog.class), "OK");
        TestSupport.waitFor(() -> !d.isShowing());
        assertEquals(before, CalendarManager.service.events().list(MINE).execute().getItems().size());
    }

    /** "Copy/Move to Any Calendar" offers calendars that were not fetched, labels included. */
    @Test
    void copiesToAnUnfetchedCalendarWhenAllowed() throws Exception {
        TestSupport.start();
        TestSupport.connect();
        // Only calendar 0 is fetched, so the team calendar is not in the window, yet the setting
        // still offers it. The setting is switched off again in finally.
        MellaNor.getSettings().setBoolean("copyMoveAnyCalendar", true);
        TestSupport.onEdt(() -> TestSupport.toolkit.calendarList.setSelectedIndex(0));
        TestSupport.click(TestSupport.toolkit, "Fetch Events...");
        TestSupport.register();
        EventListFrame w = TestSupport.showing(EventListFrame.class);
        try {
            copyMove(w, d -> {
                assertEquals(2, d.destinationCombo.getItemCount());
                d.destinationCombo.setSelectedItem("Work Team (Team Calendar)");
            }, "Copy", "Project plan review");
        } finally {
            MellaNor.getSettings().setBoolean("copyMoveAnyCalendar", false);
        }
        // The label is carried over as lbl-client even to a calendar that was never fetched.
        assertEquals("lbl-client", stored(TEAM, "Project plan review").get(0).get("eventLabelId"));
    }
}
