/*
 * Tests the events window's editing tools on a freshly seeded, connected and fetched window that
 * is built before each test. The tools covered are find and replace over titles, colours and
 * calendar labels, the repeat-rule dialog, Fetch Repeats (which turns a series into its single
 * instances), and a second display time zone. Each dialog is opened by clicking a menu item or
 * button, filled in on the event thread and closed with its own buttons. Results are then checked
 * on the EventEditor rows, in the log, or on the server through CalendarManager.service.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TimeZone;

import javax.swing.JMenu;

import com.google.api.services.calendar.model.Event;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Find & replace, colours, the repeat-rule editor, fetching repeats and the second time zone. */
class ToolsTest {

    /**
     * Replaced before each test by open(), so no window state carries over from one test to the
     * next.
     */
    private EventListFrame frame;

    @BeforeEach
    void open() throws Exception {
        frame = TestSupport.window();
    }

    /**
     * The EventEditor of the first row with this title; fails the test if no row has it.
     */
    private EventEditor event(String title) {
        return frame.filteredEvents.get(TestSupport.row(frame, title));
    }

    private void select(String... titles) throws Exception {
        TestSupport.select(frame, titles);
    }

    /**
     * Menus are found by their text; an unknown text fails the test with that text as the message.
     */
    private JMenu menu(String text) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            if (text.equals(frame.getJMenuBar().getMenu(i).getText())) {
                return frame.getJMenuBar().getMenu(i);
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Fills in the dialog for a whole-word replace over all visible events, presses Replace, and
     * returns the dialog only after it has closed.
     */
    private FindReplaceDialog findReplace(String find, String replace, boolean regex) throws Exception {
        TestSupport.click(menu("Edit"), "Find & Replace...");
        FindReplaceDialog dialog = TestSupport.showing(FindReplaceDialog.class);
        TestSupport.onEdt(() -> {
            dialog.searchField.setText(find);
            dialog.replaceField.setText(replace);
            dialog.wholeWordBox.setSelected(true);
            dialog.useRegexBox.setSelected(regex);
            dialog.scopeCombo.setSelectedItem("All Visible Events");
        });
        TestSupport.click(dialog, "Replace");
        TestSupport.waitFor(() -> !dialog.isShowing());
        return dialog;
    }

    @Test
    void findAndReplaceChangesVisibleTitlesAndSkipsABadRegex() throws Exception {
        // With whole words, "Weekly team sync" becomes "Weekly Crew sync", while Sprint planning
        // contains no match and stays unmodified.
        findReplace("team", "Crew", false);
        TestSupport.onEdt(() -> {
            assertTrue(event("Weekly Crew sync").modified);
            assertFalse(event("Sprint planning").modified);
        });
        // A lone "(" is not a valid regular expression, so this replace is skipped and the problem
        // is logged.
        findReplace("(", "x", true);
        TestSupport.onEdt(() -> {
            // row() throws when the title is gone, so this line checks that the earlier title was
            // left as it was.
            TestSupport.row(frame, "Weekly Crew sync");
            assertTrue(frame.logArea.getText().contains("Invalid regular expression"));
        });
    }

    @Test
    void replaceRules() throws Exception {
        TestSupport.onEdt(() -> {
            EventEditor e = event("Gym");
            // Case is ignored and whole words are required, so Teammates and async, which hold a
            // match only inside a word, stay as they are, while team and Sync both become Crew.
            e.setSummary("Teammates async team Sync");
            // Whole word applies to every alternative of a regex.
            e.replaceInSummary("team|sync", "Crew", false, true, true);
            assertEquals("Teammates async Crew Crew", e.event.getSummary());
            // Without regex the text is literal; case-sensitive leaves other cases alone.
            e.setSummary("abc a.c A.C");
            e.replaceInSummary("a.c", "X", true, true, false);
            assertEquals("abc X A.C", e.event.getSummary());
            // A literal replacement keeps $ and backslash.
            e.replaceInSummary("X", "$5 \\", true, false, false);
            // With Matcher.replaceAll, $5 would refer to a group and a trailing backslash would
            // throw; the expected text shows that neither rule applies here.
            assertEquals("abc $5 \\ A.C", e.event.getSummary());
        });
    }

    @Test
    void colourAppliesEachCalendarsLabel() throws Exception {
        // Dentist appointment is on the user's calendar and Customer call on the team calendar, so
        // one colour can map to a different label on each.
        select("Dentist appointment", "Customer call");
        TestSupport.click(frame, "Color...");
        ColorChooserDialog dialog = TestSupport.showing(ColorChooserDialog.class);
        // #ad1457 matches a label on both calendars, so each event gets that calendar's label and
        // its plain colorId stays null.
        TestSupport.onEdt(() -> dialog.colorCombo.setSelectedItem("#ad1457"));
        TestSupport.click(dialog, "Set Color");
        TestSupport.waitFor(() -> !dialog.isShowing());
        TestSupport.onEdt(() -> {
            assertEquals("lbl-focus", event("Dentist appointment").getEventLabelId());
            assertNull(event("Dentist appointment").event.getColorId());
            assertEquals("lbl-client", event("Customer call").getEventLabelId());
            assertTrue(event("Customer call").modified);
        });
        // A plain colour replaces the label on Google too.
        select("Customer call");
        TestSupport.click(frame, "Color...");
        ColorChooserDialog plain = TestSupport.showing(ColorChooserDialog.class);
        // #d50000 matches no label on the team calendar but does match event colour 11, as
        // labelLookupAcrossCalendars checks.
        TestSupport.onEdt(() -> plain.colorCombo.setSelectedItem("#d50000"));
        TestSupport.click(plain, "Set Color");
        // Tasks on the event thread run in order, so the queued Set Color click is handled before
        // sync() clears the log and presses Sync to Google.
        TestSupport.sync(frame);
        Event stored = CalendarManager.service.events().get("team@group.example.com", "customercall0009").execute();
        assertEquals("11", stored.getColorId());
        assertNull(stored.get("eventLabelId"));
    }

    @Test
    void labelLookupAcrossCalendars() {
        // findLookupPair gives a kind and an id: a label id when the calendar has a label for the
        // colour, otherwise a colorId. The case of the hex text does not matter, since both
        // #AD1457 and #ad1457 match.
        assertArrayEquals(new String[] {"labelId", "lbl-focus"}, EventColors.findLookupPair("#AD1457", "user@example.com"));
        assertArrayEquals(new String[] {"labelId", "lbl-client"}, EventColors.findLookupPair("#ad1457", "team@group.example.com"));
        assertArrayEquals(new String[] {"colorId", "11"}, EventColors.findLookupPair("#d50000", "team@group.example.com"));
        // For this calendar, #7cb342 gives no pair at all.
        assertNull(EventColors.findLookupPair("#7cb342", "user@example.com"));
    }

    @Test
    void repeatRuleEditorPutsTheRuleBack() throws Exception {
        select("Sprint planning");
        // The menu item is searched for inside listMenu; find() looks into a JMenu through
        // getMenuComponents.
        TestSupport.click(frame.listMenu, "Edit Repeat Rule...");
        RruleInputDialog dialog = TestSupport.showing(RruleInputDialog.class);
        TestSupport.onEdt(() -> {
            // The dialog opens with the selected event's rule, without the RRULE: prefix.
            assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO;COUNT=4", dialog.ruleArea.getText());
            dialog.ruleArea.setText("FREQ=WEEKLY;BYDAY=MO;COUNT=6");
        });
        TestSupport.click(dialog, "Ok");
        TestSupport.waitFor(() -> !dialog.isShowing());
        TestSupport.onEdt(() -> {
            assertEquals("FREQ=WEEKLY;BYDAY=MO;COUNT=6", event("Sprint planning").getRecurrenceRule());
            assertTrue(event("Sprint planning").modified);
        });
    }

    @Test
    void fetchRepeatsReplacesTheSeriesAndStopCancels() throws Exception {
        select("Weekly team sync");
        // While the stand-in is held, the fetch cannot finish before Stop.
        synchronized (TestSupport.server) {
            // click() returns at once, so the lock stays held while the fetch waits on the server.
            TestSupport.click(frame, "Fetch Repeats");
            FetchRepeatsDialog progress = TestSupport.showing(FetchRepeatsDialog.class);
            TestSupport.click(progress, "Stop");
            TestSupport.waitFor(() -> !progress.isShowing());
        }
        // The stopped fetch leaves the table with the 13 rows it had after fetching.
        TestSupport.onEdt(() -> assertEquals(13, frame.filteredEvents.size()));

        select("Weekly team sync", "Sprint planning");
        TestSupport.click(frame, "Fetch Repeats");
        // Each selected series row is replaced by its instances: 13 rows, minus the 2 series, plus
        // 8 and 4 instances, gives 23.
        TestSupport.waitFor(() -> frame.filteredEvents.size() == 13 - 2 + 8 + 4);
        TestSupport.onEdt(() -> {
            for (EventEditor e : frame.filteredEvents) {
                String title = e.event.getSummary();
                if (title.equals("Weekly team sync") || title.equals("Sprint planning")) {
                    // Instances carry no repeat rule, so their recurrence text is empty.
                    assertEquals("", e.getRecurrenceText(), title);
                }
            }
            // Once the fetch has ended, the table is expected to accept input again.
            assertTrue(frame.eventTable.isEnabled());
        });

        // A series deleted on the server meanwhile: the error is logged and the series stays.
        CalendarManager.service.events().delete("user@example.com", "gym0005").execute();
        select("Gym");
        TestSupport.onEdt(() -> frame.logArea.setText(""));
        TestSupport.click(frame, "Fetch Repeats");
        // Done is logged even when fetching the instances has failed.
        TestSupport.waitFor(() -> frame.logArea.getText().contains("Done"));
        TestSupport.onEdt(() -> {
            assertTrue(frame.logArea.getText().contains("Error Fetching Instances"));
            // The Gym row keeps its series rule and is not replaced.
            assertEquals("FREQ=WEEKLY;BYDAY=MO,WE,FR;UNTIL=20270131T235959Z", event("Gym").getRecurrenceRule());
        });
    }

    @Test
    void secondTimeZoneShowsTheTimesInIt() throws Exception {
        try {
            TestSupport.click(menu("Events"), "Second Time Zone...");
            TimeZoneDialog dialog = TestSupport.showing(TimeZoneDialog.class);
            TestSupport.onEdt(() -> dialog.zoneCombo.setSelectedItem("Asia/Tokyo"));
            TestSupport.click(dialog, "Apply");
            TestSupport.waitFor(() -> !dialog.isShowing());
            // 14:30 in New York is 4:30 the next morning in Tokyo.
            TestSupport.onEdt(() -> assertEquals("12/18/2026 4:30 AM", event("Dentist appointment").startKey));
            // The form keeps the event's own time in the computer's zone (UTC).
            select("Dentist appointment");
            TestSupport.click(frame, "Edit Event...");
            EventFormDialog form = TestSupport.showing(EventFormDialog.class);
            // In December, 14:30 in New York (UTC-5) is 19:30 UTC, which the form lists as 7:30
            // PM.
            TestSupport.onEdt(() -> assertEquals("7:30 PM", form.startTimeBox.getSelectedItem()));
            // The form is disposed directly, so no answer to it is needed.
            TestSupport.onEdt(form::dispose);

            TestSupport.click(menu("Events"), "Second Time Zone...");
            TimeZoneDialog again = TestSupport.showing(TimeZoneDialog.class);
            TestSupport.onEdt(() -> again.zoneCombo.setSelectedItem("UTC"));
            // Cancel drops the UTC choice, so the table keeps showing Tokyo time.
            TestSupport.click(again, "Cancel");
            TestSupport.waitFor(() -> !again.isShowing());
            TestSupport.onEdt(() -> assertEquals("12/18/2026 4:30 AM", event("Dentist appointment").startKey));
        } finally {
            // The second zone is set on the static CalendarManager.dateTimeFormat, so it is reset
            // here to keep it from leaking into later tests.
            CalendarManager.dateTimeFormat.setTimeZone(TimeZone.getDefault());
        }
    }
}
