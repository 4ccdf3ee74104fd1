/*
 * Drives the main MellaNor window through connecting, cancelling a sign-in, restarting, fetching,
 * disconnecting and calendar groups, and checks what each step leaves behind. Every test first
 * calls TestSupport.start, and most then call TestSupport.connect. Checks of Swing state run
 * inside TestSupport.onEdt so they read components on the event dispatch thread. Clicks that start
 * longer work are posted with SwingUtilities.invokeLater and followed by TestSupport.register, and
 * TestSupport.waitFor then polls until the window settles. The later tests also read
 * CalendarManager's static events, service and store folder, and the group file that readGroups
 * reads.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

/** The main window's jobs against the stand-in: connect, stored sign-in, fetch, disconnect, groups. */
class ConnectTest {

    @Test
    void connectListsCalendarsAsTrial() throws Exception {
        MellaNor toolkit = TestSupport.start();
        TestSupport.connect();
        // Three calendars, the account email as the window title and an enabled disconnect button
        // are what a finished connect leaves. "Demo" is the account status the test name ties to a
        // trial.
        TestSupport.onEdt(() -> {
            assertEquals(3, toolkit.calendarList.getModel().getSize());
            assertEquals("user@example.com", toolkit.getTitle());
            assertTrue(toolkit.disconnectButton.isEnabled());
            assertEquals("Demo", MellaNor.getAccountStatus());
        });
    }

    @Test
    void secondClickCancelsSignIn() throws Exception {
        MellaNor toolkit = TestSupport.start();
        // The click is posted rather than run through onEdt, so this thread stays free to call
        // register and then watch the button while the sign-in is pending.
        SwingUtilities.invokeLater(() -> toolkit.connectButton.doClick());
        TestSupport.register();
        // While a sign-in is pending the connect button reads Cancel, and a second click on it
        // aborts the sign-in. The label then goes back to one starting with Connect.
        TestSupport.waitFor(() -> "Cancel".equals(toolkit.connectButton.getText()));
        TestSupport.onEdt(() -> toolkit.connectButton.doClick());
        TestSupport.waitFor(() -> toolkit.connectButton.getText().startsWith("Connect"));
        // A cancelled sign-in must leave the calendar list empty.
        assertEquals(0, toolkit.calendarList.getModel().getSize());
        // A start after the cancel opens the window, not connected, without a new sign-in.
        MellaNor[] again = new MellaNor[1];
        // A one-element array carries the new window out of the lambda, because a local variable
        // captured by a lambda must be effectively final.
        SwingUtilities.invokeLater(() -> again[0] = new MellaNor());
        TestSupport.waitFor(() -> again[0] != null);
        // The enabled connect button shows that the second window came up unconnected and did not
        // sign in by itself.
        assertTrue(again[0].connectButton.isEnabled());
    }

    @Test
    void restartUsesStoredCredential() throws Exception {
        TestSupport.start();
        TestSupport.connect();
        // The first window is disposed and a second is built on the event dispatch thread. The
        // credential saved by the connect above makes the new window load the three calendars at
        // once and disable its connect button.
        TestSupport.onEdt(() -> TestSupport.toolkit.dispose());
        MellaNor[] again = new MellaNor[1];
        TestSupport.onEdt(() -> again[0] = new MellaNor());
        assertEquals(3, again[0].calendarList.getModel().getSize());
        assertFalse(again[0].connectButton.isEnabled());
        again[0].dispose();
    }

    @Test
    void fetchWithoutASelectionFetchesNothing() throws Exception {
        MellaNor toolkit = TestSupport.start();
        TestSupport.connect();
        // With no calendar selected, Fetch Events has nothing to fetch.
        TestSupport.onEdt(() -> toolkit.calendarList.clearSelection());
        SwingUtilities.invokeLater(() -> toolkit.fetchButton.doClick());
        TestSupport.register();
        // The Fetch Events... button and the whole window become enabled again once the fetch
        // attempt is over, so waiting for both comes before checking that no events were loaded.
        TestSupport.waitFor(() -> TestSupport.find(toolkit, "Fetch Events...").isEnabled() && toolkit.isEnabled());
        assertTrue(CalendarManager.getEvents().isEmpty());
    }

    /** The trial stops downloading at 500 events, checked once a page. */
    @Test
    void trialCapsTheDownload() throws Exception {
        TestSupport.start();
        TestSupport.connect();
        // Adds 520 all-day events on 20 December to the team calendar, 20 more than the trial
        // limit.
        for (int i = 0; i < 520; i++) {
            Event e = new Event().setSummary("Bulk " + i)
                .setStart(new EventDateTime().setDate(new com.google.api.client.util.DateTime("2026-12-20")))
                .setEnd(new EventDateTime().setDate(new com.google.api.client.util.DateTime("2026-12-21")));
            CalendarManager.service.events().insert("team@group.example.com", e).execute();
        }
        TestSupport.fetchAll();
        int count = CalendarManager.getEvents().size();
        // The limit is checked once per page, so the count may pass 500 by part of the last page.
        // It must still stay below the 520 stored, which shows the download stopped early.
        assertTrue(count >= 500 && count < 520, "downloaded " + count);
    }

    @Test
    void disconnectForgetsTheSignIn() throws Exception {
        MellaNor toolkit = TestSupport.start();
        TestSupport.connect();
        // Disconnecting must delete the credential store folder, empty the calendar list and
        // enable connect again.
        TestSupport.onEdt(() -> toolkit.disconnectButton.doClick());
        assertFalse(CalendarManager.storeDir.exists());
        assertEquals(0, toolkit.calendarList.getModel().getSize());
        assertTrue(toolkit.connectButton.isEnabled());
    }

    @Test
    void groupsSaveSelectAndRemove() throws Exception {
        MellaNor toolkit = TestSupport.start();
        TestSupport.connect();
        // Selects calendars 0 and 2 for the group. The prompt that opens is answered with the name
        // Mine.
        TestSupport.onEdt(() -> toolkit.calendarList.setSelectedIndices(new int[] {0, 2}));
        TestSupport.click(toolkit, "Save Group...");
        javax.swing.JDialog prompt = TestSupport.showing(javax.swing.JDialog.class);
        TestSupport.onEdt(() -> (TestSupport.component(prompt, JTextField.class)).setText("Mine"));
        TestSupport.click(prompt, "OK");
        // Saving makes the new group the combo's selected item.
        TestSupport.waitFor(() -> "Mine".equals(toolkit.groupCombo.getSelectedItem()));
        TestSupport.onEdt(() -> {
            toolkit.calendarList.clearSelection();
            // Going through "Select Group" and then back to Mine re-applies the saved group to the
            // cleared list. The list must come back with indices 0 and 2 selected.
            toolkit.groupCombo.setSelectedItem("Select Group");
            toolkit.groupCombo.setSelectedItem("Mine");
            assertArrayEquals(new int[] {0, 2}, toolkit.calendarList.getSelectedIndices());
        });
        TestSupport.click(toolkit, "Remove Group");
        // The wait ends once the removal has reached the stored groups that readGroups returns.
        TestSupport.waitFor(() -> !toolkit.readGroups().containsKey("Mine"));
    }

    /** A group saved by an older version as list indexes is read as calendar ids. */
    @Test
    void legacyIndexGroupsAreMigrated() throws Exception {
        MellaNor toolkit = TestSupport.start();
        TestSupport.connect();
        // The old file format mapped a group name to an int array of list indexes. Index 7 matches
        // none of the three calendars, so it drops out in the conversion.
        HashMap<String, Object> legacy = new HashMap<>();
        legacy.put("Old", new int[] {2, 7, 0});
        // The group file is overwritten directly with ObjectOutputStream, so the next readGroups
        // call must cope with the old int[] value.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.home") + "/.store/MellaNor/user.ser"))) {
            out.writeObject(legacy);
        }
        assertArrayEquals(new String[] {"holidays@group.example.com", "user@example.com"}, toolkit.readGroups().get("Old"));
        assertArrayEquals(new int[] {2, 0}, MellaNor.toCalendarIndexes(toolkit.readGroups().get("Old")));
    }
}
