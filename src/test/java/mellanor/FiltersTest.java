/*
 * Exercises the events window's filter controls on 13 seeded events and reads the "Visible: n"
 * label after each change, so every assertion checks how many rows the combined filters leave.
 * Each test assigns the window field first, because the pick, search and visible helpers all act
 * on it. Changes run on the event dispatch thread through TestSupport.onEdt. The tests cover text
 * search modes, each filter combo on its own, reset and double-click clearing, and saving, loading
 * and deleting a named preset.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The events window's filter bar and presets, through its own controls, on the 13 seed events. */
class FiltersTest {

    /**
     * Set by each test before any helper is called; the helpers dereference it.
     */
    private EventListFrame w;

    private String visible() throws Exception {
        // A one-element array carries the label text out of the lambda run on the event dispatch
        // thread.
        String[] text = new String[1];
        TestSupport.onEdt(() -> text[0] = w.visibleLabel.getText());
        return text[0];
    }

    /**
     * An Integer picks by index, anything else by item value; index 0 is the unfiltered choice, as
     * picking it restores all 13 rows.
     */
    private String pick(JComboBox<String> combo, Object item) throws Exception {
        TestSupport.onEdt(() -> {
            if (item instanceof Integer) {
                combo.setSelectedIndex((Integer) item);
            } else {
                combo.setSelectedItem(item);
            }
        });
        return visible();
    }

    private String search(String text) throws Exception {
        TestSupport.onEdt(() -> {
            // Enter: the field's own action on the key press, then FilterEntryKeyListener on release.
            JTextField editor = (JTextField) w.searchBox.getEditor().getEditorComponent();
            editor.setText(text);
            editor.postActionEvent();
            // The key release is dispatched straight to the editor, so it reaches its key
            // listeners without real keyboard input.
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        return visible();
    }

    @Test
    void textSearch() throws Exception {
        w = TestSupport.window();
        // With no filter active all 13 seed events show.
        assertEquals("Visible: 13", visible());
        assertEquals("Visible: 2", search("team"));
        // The search term is stored in the settings under filterStrings as a bracketed list
        // starting with "team".
        assertTrue(MellaNor.getSettings().getString("filterStrings", "").startsWith("[team"));
        // Switching the field reapplies the current text: matching case on titles leaves one of
        // the two "team" rows.
        assertEquals("Visible: 1", pick(w.textFilterCombo, "Title (Match Case)"));
        pick(w.textFilterCombo, "Description");
        assertEquals("Visible: 1", search("please"));
        // Changing to match case reapplies "please" to descriptions without a new search, and no
        // description matches.
        assertEquals("Visible: 0", pick(w.textFilterCombo, "Description (Match Case)"));
        pick(w.textFilterCombo, "Location");
        assertEquals("Visible: 1", search("hall"));
        pick(w.textFilterCombo, "Guests");
        assertEquals("Visible: 2", search("carol"));
        pick(w.textFilterCombo, "Everywhere");
        assertEquals("Visible: 6", search("example.com"));
        pick(w.textFilterCombo, "Title");
        pick(w.textMethodCombo, "Regex");
        assertEquals("Visible: 2", search("^(Team|Release)"));
        // The third method, picked by index, reads the text with AND and NOT: rows with "team" but
        // not "offsite".
        pick(w.textMethodCombo, 2);
        assertEquals("Visible: 1", search("team AND NOT offsite"));
    }

    @Test
    void eachFilterNarrowsTheTable() throws Exception {
        w = TestSupport.window();
        // Each case holds a combo, a choice (index or item) and the expected count; the loop
        // resets to index 0 after each one so cases never stack. The pairs for all-day (6+7),
        // singles/repeats (10+3) and free/busy (8+5) each add up to 13.
        Object[][] cases = {
            {w.allDayCombo, 1, 6}, {w.allDayCombo, 2, 7}, {w.singlesRepeatsCombo, 1, 10}, {w.singlesRepeatsCombo, 2, 3},
            {w.freeBusyCombo, 1, 8}, {w.freeBusyCombo, 2, 5}, {w.publicPrivateCombo, 1, 4}, {w.publicPrivateCombo, 2, 3},
            {w.publicPrivateCombo, 3, 6}, {w.otherFiltersCombo, 1, 1}, {w.otherFiltersCombo, 2, 12}, {w.otherFiltersCombo, 3, 5},
            {w.otherFiltersCombo, 4, 8}, {w.otherFiltersCombo, 5, 2}, {w.otherFiltersCombo, 8, 1},
            {w.otherFiltersCombo, 9, 2}, {w.otherFiltersCombo, 11, 9}, {w.otherFiltersCombo, 12, 3}, {w.otherFiltersCombo, 13, 1},
            {w.colorCombo, "Tomato", 1},
        };
        for (Object[] c : cases) {
            JComboBox<String> combo = (JComboBox<String>) c[0];
            // The failure message names the combo by its first item plus the choice.
            assertEquals("Visible: " + c[2], pick(combo, c[1]), combo.getItemAt(0) + " -> " + c[1]);
            assertEquals("Visible: 13", pick(combo, 0));
        }
        // Start date on or after 20 December, on Fridays: Christmas and New Year's Day.
        TestSupport.onEdt(() -> w.startDatePicker.setDate(new GregorianCalendar(2026, 11, 20).getTime()));
        pick(w.dateBetweenCombo, "On or After");
        // The date only filters once a date field is chosen: 8 events start on or after 20
        // December.
        assertEquals("Visible: 8", pick(w.dateFilterCombo, "Start Date"));
        assertEquals("Visible: 2", pick(w.dayCombo, "Fridays"));
        // Both the date field and the weekday go back to index 0 before all 13 rows show again.
        pick(w.dateFilterCombo, 0);
        assertEquals("Visible: 13", pick(w.dayCombo, 0));
        // Events starting from 9 AM to 5 PM (UTC), then from 3 PM; the typed time is rewritten.
        assertEquals("Visible: 4", pick(w.timeFilterCombo, "Event Time"));
        assertEquals("Visible: 3", pick(w.startTimeCombo, "3 pm"));
        // The typed "3 pm" is rewritten to the list's own form, "3:00 PM".
        assertEquals("3:00 PM", w.startTimeCombo.getSelectedItem());
        pick(w.timeFilterCombo, 0);
        // At least an hour long; then 40 to 50 minutes.
        assertEquals("Visible: 5", pick(w.durationFilterCombo, "At Least"));
        pick(w.durationFilterCombo, "Between");
        // "40:50" gives the range in minutes for the Between choice.
        assertEquals("Visible: 1", pick(w.durationBox, "40:50"));
        pick(w.durationFilterCombo, 0);
        // Choosing the third calendar in the list limits the table to its 3 events; the
        // all-calendars button lifts that.
        TestSupport.onEdt(() -> w.calendarList.setSelectedIndex(2));
        assertEquals("Visible: 3", visible());
        TestSupport.onEdt(() -> w.allCalendarsButton.doClick());
        assertEquals("Visible: 13", visible());
    }

    @Test
    void resetAndDoubleClickClear() throws Exception {
        w = TestSupport.window();
        search("team");
        // The search and the all-day filter combine: one row with "team" for the second all-day
        // choice.
        assertEquals("Visible: 1", pick(w.allDayCombo, 2));
        TestSupport.onEdt(() -> w.resetFiltersButton.doClick());
        assertEquals("Visible: 13", visible());
        // Reset also empties the search box, not only the combos.
        assertEquals("", w.searchBox.getEditor().getItem());
        // Text searched with the button only, without Enter.
        TestSupport.onEdt(() -> w.searchBox.getEditor().setItem("team"));
        TestSupport.onEdt(() -> w.searchButton.doClick());
        TestSupport.onEdt(() -> w.resetFiltersButton.doClick());
        assertEquals("Visible: 13", visible());
        // The second free/busy choice (5 rows) together with Fridays leaves 2.
        pick(w.freeBusyCombo, 2);
        assertEquals("Visible: 2", pick(w.dayCombo, "Fridays"));
        TestSupport.onEdt(() -> {
            Component viewport = w.eventTable.getParent();
            // A double click on the viewport behind the table, at its top-left corner.
            viewport.dispatchEvent(new MouseEvent(viewport, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
        // The six combos are cleared; the weekday filter stays.
        assertEquals(0, w.freeBusyCombo.getSelectedIndex());
        // With only the Friday filter left, 3 rows show.
        assertEquals("Visible: 3", visible());
    }

    @Test
    void saveLoadAndDeletePreset() throws Exception {
        w = TestSupport.window();
        pick(w.allDayCombo, 2);
        // Index 2 of the all-day combo together with index 1 of the singles/repeats combo leaves 4
        // rows.
        assertEquals("Visible: 4", pick(w.singlesRepeatsCombo, 1));
        // Saving asks for the preset name in a dialog, which is answered below.
        TestSupport.click(w.presetsPopup, "Save Filters as Preset...");
        JDialog ask = TestSupport.showing(JDialog.class);
        TestSupport.onEdt(() -> TestSupport.component(ask, JTextField.class).setText("Timed singles"));
        TestSupport.click(ask, "OK");
        // The name shows up in the store only after OK is handled, so the test polls for it.
        TestSupport.waitFor(() -> FilterPresetStore.listPresetNames().contains("Timed singles"));
        TestSupport.onEdt(() -> w.resetFiltersButton.doClick());
        assertEquals("Visible: 13", visible());
        // A "gym" search changes the view first, so getting back to 4 rows proves that loading the
        // preset replaces the current filters.
        TestSupport.onEdt(() -> w.searchBox.getEditor().setItem("gym"));
        TestSupport.onEdt(() -> w.searchButton.doClick());
        TestSupport.onEdt(() -> w.presetsButton.doClick());
        // After the presets button is pressed, the menu lists the stored names; the only saved
        // preset is item 0.
        JMenuItem item = w.presetMenu.getItem(0);
        assertEquals("Timed singles", item.getText());
        TestSupport.onEdt(item::doClick);
        assertEquals("Visible: 4", visible());
        assertEquals("Timed singles", w.currentPresetName);
        // The right-press opens a confirm dialog; posting it with invokeLater keeps this thread
        // free to answer Yes while the dialog is shown.
        SwingUtilities.invokeLater(() -> item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3)));
        TestSupport.click(TestSupport.showing(JDialog.class), "Yes");
        TestSupport.waitFor(() -> !FilterPresetStore.listPresetNames().contains("Timed singles"));
        // Deleting the preset that is loaded also clears the window's current preset.
        assertEquals(null, w.currentPreset);
    }
}
