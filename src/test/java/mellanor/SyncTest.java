/*
 * Tests cell editing, deletion marks and the two sync commands of the events window from start to
 * finish. Each test gets a freshly seeded GoogleStandIn server and a fetched events window from
 * TestSupport.window(). It changes rows through the table or its edit dialog, runs a sync, and
 * then checks two things: the log and labels, on the event thread, and the events stored on the
 * server, read back through CalendarManager.service. Rows are found by title, so after a rename a
 * row must be looked up under its new title.
 */
package mellanor;

import static mellanor.TestSupport.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.calendar.model.Event;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/**
 * Cell edits, Sync to Google and Delete Marked Events against the stand-in.
 */
class SyncTest {

    /**
     * Calendar ids passed to stored(); event ids such as dentist0002 are looked up inside them.
     */
    private static final String MINE = "user@example.com";
    private static final String TEAM = "team@group.example.com";

    /**
     * Gives the view index of a column by its header identifier, which is the index editCellAt and
     * setValueAt expect.
     */
    private static int column(EventListFrame w, String name) {
        return w.eventTable.getColumnModel().getColumnIndex(name);
    }

    /** Double-click a cell (as the table starts its editor), type into the dialog and press Ok. */
    private static void editInDialog(EventListFrame w, String title, String name, String text) throws Exception {
        // assertTrue fails the test at once if the cell refuses to start editing, instead of
        // timing out later while waiting for a dialog.
        TestSupport.onEdt(() -> assertTrue(w.eventTable.editCellAt(row(w, title), column(w, name))));
        JDialog dialog = TestSupport.showing(JDialog.class);
        // Titles are compared in upper case, so only the wording has to match: "Edit Title" and
        // "EDIT TITLE" count as equal.
        assertEquals(("Edit " + name).toUpperCase(), dialog.getTitle().toUpperCase());
        TestSupport.onEdt(() -> TestSupport.component(dialog, JTextArea.class).setText(text));
        TestSupport.click(dialog, "Ok");
        // Waiting until the table has also left edit mode makes sure the typed value has been
        // written back before the next step reads the row.
        TestSupport.waitFor(() -> !dialog.isShowing() && !w.eventTable.isEditing());
    }

    private static void mark(EventListFrame w, String title) throws Exception {
        // Writing true into the Delete column is the same as ticking its check box; markedLabel
        // counts these marks.
        TestSupport.onEdt(() -> w.eventTable.setValueAt(true, row(w, title), column(w, "Delete")));
    }

    /** Clicks the control, answers Yes to the delete question and waits for the sync to end. */
    private static void syncVia(EventListFrame w, String control) throws Exception {
        // Clearing the log first makes the later wait for "Sync done" match this sync and not one
        // that ran earlier.
        TestSupport.onEdt(() -> w.logArea.setText(""));
        TestSupport.click(w, control);
        // The first dialog shown after the click is taken as the delete question; if it has no Yes
        // button, click() fails the test.
        TestSupport.click(TestSupport.showing(JDialog.class), "Yes");
        TestSupport.waitFor(() -> w.logArea.getText().contains("Sync done"));
    }

    private static Event stored(String calendar, String id) throws Exception {
        // Reads the event straight from the server through the program's own client; an event that
        // is gone throws GoogleJsonResponseException.
        return CalendarManager.service.events().get(calendar, id).execute();
    }

    @Test
    void editedCellsAndDeleteMarksReachGoogle() throws Exception {
        EventListFrame w = TestSupport.window();
        editInDialog(w, "Dentist appointment", "Title", "Dentist (moved)");
        editInDialog(w, "Team offsite", "RRule", "FREQ=YEARLY;COUNT=2");
        mark(w, "Gym");
        TestSupport.onEdt(() -> {
            assertTrue(w.filteredEvents.get(row(w, "Dentist (moved)")).modified);
            assertTrue(w.filteredEvents.get(row(w, "Team offsite")).modified);
        });
        // The row count is kept so the test can check that the deleted Gym row leaves the table.
        int before = w.filteredEvents.size();

        syncVia(w, "Sync to Google");

        assertEquals("Dentist (moved)", stored(MINE, "dentist0002").getSummary());
        // The RRule cell text is stored with the RRULE: prefix, the form Google's recurrence lines
        // use.
        assertEquals(List.of("RRULE:FREQ=YEARLY;COUNT=2"), stored(TEAM, "offsite0010").getRecurrence());
        assertThrows(GoogleJsonResponseException.class, () -> stored(MINE, "gym0005"));
        TestSupport.onEdt(() -> {
            assertTrue(w.logArea.getText().contains("Deleted: 'Gym'"));
            // Two updates and one delete make three operations, all of which succeed.
            assertTrue(w.logArea.getText().contains("Sync done: 3 / 3 (0 errors)"));
            // A successful update clears the row's modified flag.
            assertFalse(w.filteredEvents.get(row(w, "Dentist (moved)")).modified);
            assertEquals(before - 1, w.filteredEvents.size());
            assertEquals("To Delete: 0", w.markedLabel.getText());
        });
    }

    @Test
    void stopLeavesTheRestUnsent() throws Exception {
        EventListFrame w = TestSupport.window();
        TestSupport.onEdt(() -> {
            // setValueAt bypasses the edit dialog; the Second check below expects the row to be
            // marked modified all the same.
            w.eventTable.setValueAt("First", row(w, "Vacation"), column(w, "Title"));
            w.eventTable.setValueAt("Second", row(w, "Customer call"), column(w, "Title"));
        });
        ProgressDialog progress;
        // The stand-in answers one request at a time, so holding it keeps the first update open.
        synchronized (TestSupport.server) {
            // click() only queues the press with invokeLater and returns, so this thread keeps the
            // lock while the sync blocks on its first request.
            TestSupport.click(w, "Sync to Google");
            progress = TestSupport.showing(ProgressDialog.class);
            TestSupport.click(progress, "Stop");
            TestSupport.waitFor(() -> !progress.isShowing());
        }
        // The update under way is finished and shown; the next one is never sent.
        TestSupport.waitFor(() -> w.logArea.getText().contains("Sync stopped") && w.logArea.getText().contains("Updated: 'First'"));
        // Customer call is still unchanged on the server, which shows that the second update was
        // never sent.
        assertEquals("Customer call", stored(TEAM, "customercall0009").getSummary());
        // The unsent row stays modified, so a later sync can still send it.
        TestSupport.onEdt(() -> assertTrue(w.filteredEvents.get(row(w, "Second")).modified));
    }

    @Test
    void serverErrorsAreCountedAndTheSyncGoesOn() throws Exception {
        EventListFrame w = TestSupport.window();
        // Deleted meanwhile by someone else.
        CalendarManager.service.events().delete(MINE, "vacation0004").execute();
        CalendarManager.service.events().delete(TEAM, "release0008").execute();
        // Updating the deleted Vacation and deleting the already deleted Release 3.1 each give one
        // error; only the Customer call delete succeeds.
        TestSupport.onEdt(() -> w.eventTable.setValueAt("Holiday", row(w, "Vacation"), column(w, "Title")));
        mark(w, "Release 3.1");
        mark(w, "Customer call");

        syncVia(w, "Sync to Google");
        TestSupport.onEdt(() -> {
            assertTrue(w.logArea.getText().contains("Not updated (error): 'Holiday'"));
            assertTrue(w.logArea.getText().contains("Not deleted (Not Found): 'Release 3.1'"));
            assertTrue(w.logArea.getText().contains("Sync done: 3 / 3 (2 errors)"));
            // The failed delete keeps its mark, so the count falls from 2 to 1 and not to 0.
            assertEquals("To Delete: 1", w.markedLabel.getText());
        });
        assertThrows(GoogleJsonResponseException.class, () -> stored(TEAM, "customercall0009"));
    }

    @Test
    void readOnlyEventsCannotBeEditedOrDeleted() throws Exception {
        EventListFrame w = TestSupport.window();
        TestSupport.onEdt(() -> {
            // Christmas Day belongs to the holidays calendar, whose cells refuse editing.
            assertFalse(w.eventTable.editCellAt(row(w, "Christmas Day"), column(w, "Title")));
            // Every row is selected, so the menu command is also tried on rows that cannot be
            // deleted.
            w.eventTable.selectAll();
        });
        TestSupport.click(w.getJMenuBar(), "Mark Selected for Deletion");
        // Answering Yes runs the sync, and the read-only event has to survive it.
        syncVia(w, "Delete Marked Events...");
        assertEquals("Christmas Day", stored("holidays@group.example.com", "christmas0011").getSummary());
        // Rows that could not be marked stay in the table; the test expects three of them.
        TestSupport.onEdt(() -> assertEquals(3, w.filteredEvents.size()));
    }
}
