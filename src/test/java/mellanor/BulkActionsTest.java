/*
 * Drives the events window's bulk menu actions on selected rows. Each test checks the edited
 * event, its modified flag and, after a sync, the copy read back from the calendar service. A
 * fresh window is opened before each test. Rows are found and selected by their titles, menu items
 * are clicked by their text, and each check runs on the event thread after the click. The tests
 * chain actions on one selection, so each step starts from the state the previous step left.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.services.calendar.model.Event;


import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The bulk actions of the events window's menus on the selected rows, against the stand-in. */
class BulkActionsTest {

    /**
     * Calendar ID used to read events back from the service after a sync.
     */
    private static final String MINE = "user@example.com";
    private EventListFrame w;

    @BeforeEach
    void open() throws Exception {
        w = TestSupport.window();
    }

    private EventEditor event(String title) {
        // Indexes filteredEvents with the table row TestSupport finds for the title.
        return w.filteredEvents.get(TestSupport.row(w, title));
    }

    private void select(String... titles) throws Exception {
        TestSupport.select(w, titles);
    }

    /** Clicks the menu item; the check runs on the event thread after the action. */
    private void menu(String item, TestSupport.ThrowingRunnable check) throws Exception {
        TestSupport.click(w, item);
        TestSupport.onEdt(check);
    }

    private Event syncAndGet(String id) throws Exception {
        // Pushes pending edits first, so the fetch returns what the service stored rather than the
        // local copy.
        TestSupport.sync(w);
        return CalendarManager.service.events().get(MINE, id).execute();
    }

    @Test
    void visibilityLeavesReadOnlyRowsAndRestoresTheOriginal() throws Exception {
        select("Dentist appointment", "Company holiday party", "Christmas Day");
        menu("Toggle Public / Private", () -> {
            // The toggle flips each row: a private event turns public and a public one turns
            // private.
            assertEquals("public", event("Dentist appointment").event.getVisibility());
            assertEquals("private", event("Company holiday party").event.getVisibility());
            assertTrue(event("Dentist appointment").modified);
            // Holidays is a read-only calendar.
            assertEquals("public", event("Christmas Day").event.getVisibility());
            assertFalse(event("Christmas Day").modified);
        });
        menu("Make Private", () -> assertEquals("private", event("Company holiday party").event.getVisibility()));
        // Restore returns each row to its loaded value, an unset value included, so neither counts
        // as modified.
        menu("Restore Privacy", () -> {
            assertEquals("private", event("Dentist appointment").event.getVisibility());
            assertNull(event("Company holiday party").event.getVisibility());
            assertFalse(event("Dentist appointment").modified || event("Company holiday party").modified);
        });
        menu("Make Public", () -> assertEquals("public", event("Dentist appointment").event.getVisibility()));
    }

    @Test
    void withoutSelectionItWarnsAndChangesNothing() throws Exception {
        TestSupport.onEdt(() -> w.eventTable.clearSelection());
        TestSupport.click(w, "Make Busy");
        // With no row selected, the action shows this warning instead.
        NoEventsDialog warning = TestSupport.showing(NoEventsDialog.class);
        TestSupport.click(warning, "OK");
        // OK hides the warning; waiting for that keeps the check after it.
        TestSupport.waitFor(() -> !warning.isShowing());
        // No row was touched.
        TestSupport.onEdt(() -> w.filteredEvents.forEach(e -> assertFalse(e.modified)));
    }

    @Test
    void busyAndFree() throws Exception {
        select("Dentist appointment", "Vacation", "Team offsite");
        // Opaque turns transparent, transparent turns opaque, and an unset value turns
        // transparent.
        menu("Toggle Busy / Free", () -> {
            assertEquals("transparent", event("Dentist appointment").event.getTransparency());
            assertEquals("opaque", event("Vacation").event.getTransparency());
            assertEquals("transparent", event("Team offsite").event.getTransparency());
        });
        // Team offsite had no value: busy is kept as none, so it equals its original again.
        menu("Make Busy", () -> assertFalse(event("Team offsite").modified));
        menu("Make Free", () -> assertEquals("transparent", event("Dentist appointment").event.getTransparency()));
    }

    @Test
    void notesAndAttachments() throws Exception {
        select("Company holiday party", "Project plan review");
        // Clearing leaves an empty string, not null.
        menu("Clear Notes", () -> assertEquals("", event("Company holiday party").event.getDescription()));
        // Other Notes covers the location here.
        menu("Clear Other Notes", () -> assertEquals("", event("Company holiday party").event.getLocation()));
        menu("Clear Attachments", () -> assertNull(event("Project plan review").event.getAttachments()));
        menu("Restore Details", () -> assertEquals("The Grand Hall", event("Company holiday party").event.getLocation()));
        menu("Restore Attachments", () -> {
            // Once details and attachments are restored, both events equal their originals.
            assertFalse(event("Company holiday party").modified || event("Project plan review").modified);
        });
    }

    @Test
    void reminders() throws Exception {
        // The preset holds one email reminder at 30 minutes; the finally block empties it again
        // for the other tests.
        MellaNor.getSettings().setString("customRemindersJSON", "[{\"method\":\"email\",\"minutes\":30}]");
        try {
            select("Weekly team sync", "Vacation");
            menu("Use Default Reminders", () -> assertTrue(event("Vacation").event.getReminders().getUseDefault()));
            menu("Apply Reminders Preset", () -> {
                // The timed event takes the preset's 30-minute override.
                assertEquals(30, event("Weekly team sync").event.getReminders().getOverrides().get(0).getMinutes());
                // All-day events take no preset.
                assertTrue(event("Vacation").event.getReminders().getUseDefault());
            });
            // Restore Reminders undoes both the default switch and the preset.
            menu("Restore Reminders", () -> assertFalse(event("Weekly team sync").modified || event("Vacation").modified));
            TestSupport.click(w, "Change Reminders...");
            JDialog prompt = TestSupport.showing(JDialog.class);
            // The prompt's text field takes reminders as JSON; here one popup at 5 minutes.
            TestSupport.onEdt(() -> TestSupport.component(prompt, JTextField.class).setText("[{\"method\":\"popup\",\"minutes\":5}]"));
            TestSupport.click(prompt, "OK");
            // Polls because the change lands after the prompt closes.
            TestSupport.waitFor(() -> event("Weekly team sync").event.getReminders().getOverrides().size() == 1);
            menu("Remove Reminders", () -> {
                // Remove Reminders leaves no overrides and turns defaults off, on the all-day
                // event too.
                assertNull(event("Weekly team sync").event.getReminders().getOverrides());
                assertFalse(event("Vacation").event.getReminders().getUseDefault());
            });
        } finally {
            MellaNor.getSettings().setString("customRemindersJSON", "");
        }
    }

    @Test
    void guestPermissionsAndAttendees() throws Exception {
        select("Project plan review", "Company holiday party");
        menu("Guests Cannot Modify", () -> {
            // Set false on one event; the party's value stays unset.
            assertFalse(event("Project plan review").event.getGuestsCanModify());
            assertNull(event("Company holiday party").event.getGuestsCanModify());
        });
        menu("Guests Can Modify", () -> assertTrue(event("Company holiday party").event.getGuestsCanModify()));
        // Restore brings the party back to unset.
        menu("Restore Guests Can Modify", () -> assertNull(event("Company holiday party").event.getGuestsCanModify()));
        // Sets true again so the next restore has something to undo.
        menu("Guests Can Modify", () -> { });
        // Drops a guest directly on the editor.
        TestSupport.onEdt(() -> event("Company holiday party").removeAttendee("carol@client.example.com"));
        // Restore Guest Settings undoes the permission; the guest list is restored by the next
        // step.
        menu("Restore Guest Settings", () -> assertNull(event("Company holiday party").event.getGuestsCanModify()));
        menu("Restore Guests", () -> {
            // All three guests are back and the event equals its original.
            assertEquals(3, event("Company holiday party").event.getAttendees().size());
            assertFalse(event("Company holiday party").modified);
        });
    }

    @Test
    void repeatRules() throws Exception {
        select("Gym", "Dentist appointment");
        menu("Repeat Monthly", () -> {
            // The rule is applied to a recurring and a single event alike.
            assertEquals("FREQ=MONTHLY", event("Gym").getRecurrenceRule());
            assertEquals("FREQ=MONTHLY", event("Dentist appointment").getRecurrenceRule());
        });
        menu("Repeat Yearly", () -> assertEquals("FREQ=YEARLY", event("Gym").getRecurrenceRule()));
        menu("Restore Repeat Rule", () -> {
            // Gym gets its full original rule back, and the dentist event loses its recurrence.
            assertEquals("FREQ=WEEKLY;BYDAY=MO,WE,FR;UNTIL=20270131T235959Z", event("Gym").getRecurrenceRule());
            assertNull(event("Dentist appointment").event.getRecurrence());
            assertFalse(event("Gym").modified || event("Dentist appointment").modified);
        });
        TestSupport.click(w, "Repeat Rule...");
        RruleInputDialog editor = TestSupport.showing(RruleInputDialog.class);
        // The rule editor takes raw rule text; its confirm button is labelled 'Ok'.
        TestSupport.onEdt(() -> TestSupport.component(editor, javax.swing.JTextArea.class).setText("FREQ=DAILY;COUNT=3"));
        TestSupport.click(editor, "Ok");
        // Applied to the selected rows, so the dentist event is polled.
        TestSupport.waitFor(() -> event("Dentist appointment").getRecurrenceRule().equals("FREQ=DAILY;COUNT=3"));
        // Convert to Single Event removes the recurrence list.
        menu("Convert to Single Event", () -> assertNull(event("Gym").event.getRecurrence()));
    }

    @Test
    void meetLinks() throws Exception {
        select("Weekly team sync", "Dentist appointment");
        // Clears the conference data of the event that had it.
        menu("Remove Meet Links", () -> assertNull(event("Weekly team sync").event.getConferenceData()));
        menu("Refresh Meet Links", () -> {
            assertEquals("https://meet.google.com/abc-defg-hij", event("Weekly team sync").event.getHangoutLink());
            // Refresh brings back the original Meet link, so the event is unmodified.
            assertFalse(event("Weekly team sync").modified);
        });
        menu("Add Meet Links", () -> {
            // The dentist event gets a conference create request, while the team sync event, which
            // already has a link, stays unmodified.
            assertNotNull(event("Dentist appointment").event.getConferenceData().getCreateRequest());
            assertFalse(event("Weekly team sync").modified);
        });
        // After the sync, the service has filled in a Meet link for the request.
        assertTrue(syncAndGet("dentist0002").getHangoutLink().startsWith("https://meet.google.com/"));
    }

    @Test
    void colours() throws Exception {
        select("Dentist appointment", "Project plan review");
        menu("Clear", () -> {
            // Clear removes both the colour id and the event label, so no colour resolves.
            assertNull(EventColors.resolveColor(event("Dentist appointment")));
            assertNull(EventColors.resolveColor(event("Project plan review")));
        });
        menu("Restore", () -> {
            assertEquals("11", event("Dentist appointment").event.getColorId());
            assertEquals("lbl-focus", event("Project plan review").getEventLabelId());
            // Restore brings back the loaded colour and label, leaving both events unmodified.
            assertFalse(event("Dentist appointment").modified || event("Project plan review").modified);
        });
        // Cleared again, to check what the sync sends.
        menu("Clear", () -> { });
        Event stored = syncAndGet("planreview0006");
        // The label is read as a plain JSON field of the event.
        assertNull(stored.get("eventLabelId"));
        assertNull(CalendarManager.service.events().get(MINE, "dentist0002").execute().getColorId());
    }

    @Test
    void reminderTypeChangesTheMethodAndKeepsTheMinutes() throws Exception {
        select("Gym", "Dentist appointment");
        TestSupport.click(w, "Change Reminder Type...");
        JDialog prompt = TestSupport.showing(JDialog.class);
        // The prompt's combo box chooses the new method.
        TestSupport.onEdt(() -> TestSupport.component(prompt, javax.swing.JComboBox.class).setSelectedItem("email"));
        TestSupport.click(prompt, "OK");
        // Polls until the change lands on the Gym event.
        TestSupport.waitFor(() -> event("Gym").modified);
        TestSupport.onEdt(() -> {
            // The dentist event is left unmodified by this action.
            assertFalse(event("Dentist appointment").modified);
            assertEquals("email", event("Gym").event.getReminders().getOverrides().get(0).getMethod());
            // The method changes to email while the 15-minute lead time stays.
            assertEquals(15, event("Gym").event.getReminders().getOverrides().get(0).getMinutes());
        });
    }
}
