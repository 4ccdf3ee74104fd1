/*
 * Tests bulk guest editing on selected rows. The helper selects rows by title, opens one of three
 * dialogs from the menu bar, types addresses into the dialog's text area and presses a button. It
 * then waits for the dialog to be disposed and for one more empty task on the event dispatch
 * thread before the edits are read. Results are read back as each row's attendee email list. The
 * tests cover adding lowercased addresses without duplicates, removing, replacing a list while
 * keeping responses, and inputs that must change nothing.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.services.calendar.model.EventAttendee;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/**
 * Events > Guests > Add / Remove / Set Guests... on the selected rows.
 */
class GuestsTest {

    /**
     * Finds the row by its title through TestSupport and returns that entry of the filtered list.
     */
    private static EventEditor row(EventListFrame w, String title) {
        return w.filteredEvents.get(TestSupport.row(w, title));
    }

    /** Selects the rows, opens the dialog through the menu, types the text and presses the button. */
    private static void guests(EventListFrame w, String item, String text, String button, String... titles) throws Exception {
        TestSupport.select(w, titles);
        TestSupport.click(w.getJMenuBar(), item);
        // The dialog class follows from the item text: "Add..." gives AddGuests, "Remove..." gives
        // RemoveGuests, and anything else gives SetGuests.
        Class<? extends JDialog> type = item.startsWith("Add") ? AddGuests.class : item.startsWith("Remove") ? RemoveGuests.class : SetGuests.class;
        JDialog d = TestSupport.showing(type);
        TestSupport.onEdt(() -> TestSupport.component(d, JTextArea.class).setText(text));
        TestSupport.click(d, button);
        // The window disposes the dialog once it has read it; the edits follow in the same event.
        TestSupport.waitFor(() -> !d.isDisplayable());
        // An empty task queued behind the event that applied the edits, so once it runs the edits
        // are in place.
        TestSupport.onEdt(() -> { });
    }

    private static List<String> emails(EventEditor e) {
        List<String> list = new ArrayList<String>();
        // An event without attendees gives an empty list instead of a failure.
        if (e.event.getAttendees() != null) {
            for (EventAttendee a : e.event.getAttendees()) {
                list.add(a.getEmail());
            }
        }
        return list;
    }

    @Test
    void addsTheMissingGuests() throws Exception {
        EventListFrame w = TestSupport.window();
        guests(w, "Add Guests...", "Dan <Dan@Example.com>, alice@example.com", "Add Guests", "Dentist appointment", "Company holiday party");
        assertEquals(List.of("dan@example.com", "alice@example.com"), emails(row(w, "Dentist appointment")));
        // alice is already a guest and is not added again; dan is appended after the existing
        // guests in their original order.
        assertEquals(List.of("alice@example.com", "user@example.com", "carol@client.example.com", "dan@example.com"),
                emails(row(w, "Company holiday party")));
    }

    @Test
    void removesTheGuests() throws Exception {
        EventListFrame w = TestSupport.window();
        // Addresses can be separated by newlines as well as commas.
        guests(w, "Remove Guests...", "alice@example.com\nbob@example.com", "Remove Guests", "Company holiday party", "Customer call");
        assertEquals(List.of("user@example.com", "carol@client.example.com"), emails(row(w, "Company holiday party")));
        assertFalse(row(w, "Customer call").modified);
    }

    /** Exactly the entered list; a guest kept keeps its answer. */
    @Test
    void setsTheGuestList() throws Exception {
        EventListFrame w = TestSupport.window();
        // The second guest's response is saved here; after the new list is set, alice is first and
        // must still carry it.
        String answer = row(w, "Weekly team sync").event.getAttendees().get(1).getResponseStatus();
        guests(w, "Set Guests...", "alice@example.com\nerin@example.com", "Set Guests", "Weekly team sync", "Gym");
        assertEquals(List.of("alice@example.com", "erin@example.com"), emails(row(w, "Weekly team sync")));
        assertEquals(List.of("alice@example.com", "erin@example.com"), emails(row(w, "Gym")));
        assertEquals(answer, row(w, "Weekly team sync").event.getAttendees().get(0).getResponseStatus());
    }

    /** Cancel, text without an address, and read-only rows change nothing. */
    @Test
    void changesNothingOnCancelNoAddressOrReadOnly() throws Exception {
        EventListFrame w = TestSupport.window();
        // Cancel, text that holds no address, and an addition to the Christmas row must leave
        // every row untouched.
        guests(w, "Set Guests...", "x@example.com", "Cancel", "Gym");
        guests(w, "Set Guests...", "x@ example", "Set Guests", "Gym");
        guests(w, "Add Guests...", "x@example.com", "Add Guests", "Christmas Day");
        TestSupport.onEdt(() -> {
            assertTrue(emails(row(w, "Gym")).isEmpty());
            assertTrue(emails(row(w, "Christmas Day")).isEmpty());
            // No row may be marked modified after any of the three attempts.
            assertTrue(w.filteredEvents.stream().noneMatch(e -> e.modified));
        });
    }
}
