/*
 * Checks the events window after a fetch: listing, sorting and counters, marking rows and the row
 * menu, hiding columns and restoring the saved layout, the log pane, the options dialog, closing
 * with a warning, and reloading. Input is sent as synthetic MouseEvent and KeyEvent objects
 * dispatched on the event dispatch thread. mouse builds a press, and inAnyWindow searches every
 * showing window for a button, for menus that open outside the frame. Results are read from the
 * table, its status labels and filteredEvents, whose order follows the table rows.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import com.google.api.services.calendar.model.Event;

/**
 * The events window's own jobs, driven through its controls after Fetch Events from the stand-in.
 */
class EventListFrameTest {

    /**
     * Sends a single MOUSE_PRESSED. A right-button press gets BUTTON3_DOWN_MASK, and the popup
     * flag is passed through, so a press can open a popup menu.
     */
    private static void mouse(JComponent c, int x, int y, int button, int clicks, boolean popup) throws Exception {
        TestSupport.onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : 0, x, y, clicks, popup, button)));
    }

    /**
     * Polls until some showing window holds a button with this text. The assignment inside the
     * condition stores the match, and the array hands it out of the lambda.
     */
    private static AbstractButton inAnyWindow(String text) {
        AbstractButton[] found = new AbstractButton[1];
        TestSupport.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && (found[0] = TestSupport.find(w, text)) != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    void showsSortsAndCountsTheEvents() throws Exception {
        EventListFrame w = TestSupport.window();
        TestSupport.onEdt(() -> {
            int n = CalendarManager.getEventList().size();
            assertTrue(n > 1);
            assertEquals(n, w.eventTable.getRowCount());
            assertEquals("Visible: " + n, w.visibleLabel.getText());
            // The title ends with the primary calendar's id.
            assertTrue(w.getTitle().endsWith(MellaNor.primaryCalendarId));
        });
        // Model column 4 holds the title. Its header rectangle is looked up through the view
        // index, so the click lands on it even if columns were moved.
        Rectangle title = w.eventTable.getTableHeader().getHeaderRect(w.eventTable.convertColumnIndexToView(4));
        // One left click on the header sorts the table by that column.
        TestSupport.onEdt(() -> w.eventTable.getTableHeader().dispatchEvent(new MouseEvent(w.eventTable.getTableHeader(),
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, title.x + 5, title.y + 5, 1, false, MouseEvent.BUTTON1)));
        TestSupport.onEdt(() -> {
            // Each pair of adjacent summaries must be in case-insensitive order. Each row's title
            // cell must equal its filteredEvents summary, so the list follows the sorted view.
            for (int row = 1; row < w.eventTable.getRowCount(); row++) {
                String before = w.filteredEvents.get(row - 1).event.getSummary();
                assertTrue(before.compareToIgnoreCase(w.filteredEvents.get(row).event.getSummary()) <= 0);
                assertEquals(w.filteredEvents.get(row).event.getSummary(), w.eventTable.getValueAt(row, w.eventTable.convertColumnIndexToView(4)));
            }
        });
    }

    @Test
    void marksRowsAndShowsTheRowMenu() throws Exception {
        EventListFrame w = TestSupport.window();
        TestSupport.click(w.getJMenuBar(), "Select All");
        TestSupport.click(w.getJMenuBar(), "Mark Selected for Deletion");
        TestSupport.waitFor(() -> !w.markedLabel.getText().equals("To Delete: 0"));
        TestSupport.onEdt(() -> {
            assertEquals("Selected: " + w.eventTable.getRowCount(), w.selectedLabel.getText());
            // Events of read-only calendars keep no mark.
            long marked = w.filteredEvents.stream().filter(e -> e.checked == !e.readOnly).count();
            assertEquals(w.eventTable.getRowCount(), marked);
            assertEquals("To Delete: " + w.filteredEvents.stream().filter(e -> e.checked).count(), w.markedLabel.getText());
        });
        // Backspace flips the marks of the selected rows.
        TestSupport.onEdt(() -> w.eventTable.dispatchEvent(new KeyEvent(w.eventTable, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b')));
        TestSupport.onEdt(() -> {
            // The flip clears every mark and empties the selection.
            assertEquals("To Delete: 0", w.markedLabel.getText());
            assertEquals(0, w.eventTable.getSelectedRowCount());
        });
        // A right-button press with the popup flag on row 1, column 4.
        Rectangle cell = w.eventTable.getCellRect(1, 4, true);
        mouse(w.eventTable, cell.x + 5, cell.y + 5, MouseEvent.BUTTON3, 1, true);
        // The row menu must select the clicked row. Its second item is shown only when that row's
        // event has recurrence rules.
        TestSupport.waitFor(() -> w.listMenu.isShowing() && w.listMenu.getComponent(3).isVisible());
        TestSupport.onEdt(() -> {
            assertEquals(1, w.eventTable.getSelectedRow());
            assertEquals(w.filteredEvents.get(1).event.getRecurrence() != null, w.listMenu.getComponent(1).isVisible());
            w.listMenu.setVisible(false);
        });
        // A double-click on Start opens that event in the event form.
        Rectangle start = w.eventTable.getCellRect(2, w.eventTable.convertColumnIndexToView(0), true);
        // Posts a press with click count 1 and then one with count 2, which the table takes as a
        // double-click. invokeLater keeps this thread free for showing() to find the form.
        for (int clicks = 1; clicks <= 2; clicks++) {
            MouseEvent press = new MouseEvent(w.eventTable, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, start.x + 5, start.y + 5, clicks, false, MouseEvent.BUTTON1);
            javax.swing.SwingUtilities.invokeLater(() -> w.eventTable.dispatchEvent(press));
        }
        EventFormDialog form = TestSupport.showing(EventFormDialog.class);
        assertEquals(2, w.eventTable.getSelectedRow());
        TestSupport.onEdt(form::dispose);
    }

    @Test
    void hidesColumnsAndRestoresTheLayout() throws Exception {
        EventListFrame w = TestSupport.window();
        int all = w.eventTable.getColumnCount();
        // A right-button press near the header's left edge opens the column menu.
        mouse(w.eventTable.getTableHeader(), 10, 5, MouseEvent.BUTTON3, 1, true);
        AbstractButton description = inAnyWindow("Description");
        // Unticking Description hides exactly one column.
        TestSupport.onEdt(description::doClick);
        assertEquals(all - 1, w.eventTable.getColumnCount());
        TestSupport.onEdt(() -> w.eventTable.getColumnModel().getColumn(0).setPreferredWidth(222));
        // Closing saves the layout; a new window comes back with it.
        TestSupport.onEdt(w::hideWindow);
        TestSupport.onEdt(() -> {
            EventListFrame again = new EventListFrame(TestSupport.toolkit);
            assertEquals(all - 1, again.eventTable.getColumnCount());
            // Model column 5 has no view index, so it is the hidden one. The width of 222 set
            // before closing also comes back.
            assertEquals(-1, again.eventTable.convertColumnIndexToView(5));
            assertEquals(222, again.eventTable.getColumnModel().getColumn(0).getPreferredWidth());
            // Reset Columns brings back every column.
            TestSupport.find(again.getJMenuBar(), "Reset Columns").doClick();
            assertEquals(all, again.eventTable.getColumnCount());
            again.dispose();
        });
    }

    @Test
    void togglesTheLogPane() throws Exception {
        EventListFrame w = TestSupport.window();
        // The log starts with a Loaded line written by the fetch.
        assertTrue(w.logArea.getText().startsWith("Loaded "));
        TestSupport.click(w.getJMenuBar(), "Show / Hide Log");
        TestSupport.waitFor(() -> !w.logArea.isShowing());
        TestSupport.click(w.getJMenuBar(), "Show / Hide Log");
        TestSupport.waitFor(() -> w.logArea.isShowing());
        // Shown again, the divider sits at 80% of the split pane's height, give or take 10 pixels.
        TestSupport.onEdt(() -> assertEquals(w.splitPane.getHeight() * 0.8, w.splitPane.getDividerLocation(), 10));
    }

    @Test
    void closesAfterTheWarningAndOpensSettings() throws Exception {
        TestSupport.start();
        TestSupport.connect();
        // A copy in another calendar: a duplicate once Match Calendar is off.
        Event copy = CalendarManager.service.events().get("user@example.com", "dentist0002").execute();
        CalendarManager.service.events().insert("team@group.example.com", copy.setId(null).setICalUID(null)).execute();
        // With Match Calendar on, events in different calendars are not compared, so the copy is
        // no duplicate.
        MellaNor.getSettings().setBoolean("dupeMatchCalendar", true);
        EventListFrame w = TestSupport.fetchAll();
        TestSupport.click(w.getJMenuBar(), "Options...");
        SettingsDialog settings = TestSupport.showing(SettingsDialog.class);
        // A row height of 2.0 means twice the font size, which the wait below checks.
        TestSupport.onEdt(() -> settings.rowHeightSpinner.setValue(2.0));
        TestSupport.onEdt(() -> settings.matchCalendarBox.setSelected(false));
        TestSupport.click(settings, "Save");
        TestSupport.waitFor(() -> w.eventTable.getRowHeight() == MellaNor.fontSize * 2);
        // With Match Calendar off, the copy pairs with its source and one of the two is marked for
        // deletion.
        TestSupport.onEdt(() -> assertEquals("To Delete: 1", w.markedLabel.getText()));
        // Switched back on and saved, so the stored settings keep calendar matching.
        MellaNor.getSettings().setBoolean("dupeMatchCalendar", true);
        MellaNor.getSettings().save();

        TestSupport.click(w.getJMenuBar(), "Close Events Window");
        // Cancel in the warning keeps the window open. Waiting until the menu item is no longer
        // armed lets the menu close before it is clicked again.
        TestSupport.click(TestSupport.showing(CalendarWarningDialog.class), "Cancel");
        TestSupport.waitFor(() -> !TestSupport.find(w.getJMenuBar(), "Close Events Window").getModel().isArmed());
        assertTrue(w.isShowing());
        TestSupport.click(w.getJMenuBar(), "Close Events Window");
        // OK in the warning hides the events window, and the main window is showing again.
        TestSupport.click(TestSupport.showing(CalendarWarningDialog.class), "OK");
        TestSupport.waitFor(() -> !w.isShowing() && TestSupport.toolkit.isShowing());
    }

    @Test
    void reloadsTheEvents() throws Exception {
        EventListFrame w = TestSupport.window();
        int n = w.eventTable.getRowCount();
        TestSupport.click(w.getJMenuBar(), "Mark All Visible for Deletion");
        TestSupport.waitFor(() -> !w.markedLabel.getText().equals("To Delete: 0"));
        TestSupport.click(w.getJMenuBar(), "Reload Events from Google");
        TestSupport.register();
        // Reloading from Google drops every mark.
        TestSupport.waitFor(() -> w.markedLabel.getText().equals("To Delete: 0"));
        TestSupport.onEdt(() -> {
            // The reload brings back the same number of rows, unmarked, with the window still
            // open.
            assertEquals(n, w.eventTable.getRowCount());
            assertEquals("Visible: " + n, w.visibleLabel.getText());
            assertFalse(w.filteredEvents.get(0).checked);
            assertTrue(w.isShowing());
        });
    }
}
