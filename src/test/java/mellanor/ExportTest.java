/*
 * Drives the events window's export and print menu items end to end through Swing. Each test
 * narrows the table with a title-prefix matcher, clicks a menu item, finds the file chooser among
 * the showing windows and answers it. The export helper waits until the log area names the target
 * path before it reads the file as UTF-8, so assertions never see an unwritten file. The tests
 * check CSV columns and quoting, iCalendar structure, escaping and line folding, and that printing
 * without a printer still logs an outcome.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File > Export CSV..., Export iCal... and Print... of the events window, with a filter applied.
 */
class ExportTest {
    /**
     * JUnit gives each test its own empty directory, so the CSV cancel check can rely on the file
     * not existing beforehand.
     */
    @TempDir
    Path dir;

    /** Opens the events window showing only the events whose title starts with one of the words. */
    private static EventListFrame filtered(String... titles) throws Exception {
        EventListFrame w = TestSupport.window();
        // A row passes when its summary starts with any of the given words, case-sensitively; with
        // no words every row is hidden.
        TestSupport.onEdt(() -> w.filteredEvents.setMatcher(e -> {
            for (String t : titles) {
                if (e.getEvent().getSummary().startsWith(t)) {
                    return true;
                }
            }
            return false;
        }));
        return w;
    }

    /** Clicks the menu item, then answers the file chooser with the file, or cancels it for null. */
    private static String export(EventListFrame w, String item, Path file) throws Exception {
        TestSupport.click(w.getJMenuBar(), item);
        // A one-element array lets the polling lambda hand the found chooser back, as a lambda can
        // only capture effectively final locals.
        JFileChooser[] chooser = new JFileChooser[1];
        TestSupport.waitFor(() -> {
            for (Window d : Window.getWindows()) {
                // The chooser is recognised as the first child of a showing dialog's content pane;
                // the first such window in Window.getWindows() order wins.
                if (d.isShowing() && d instanceof JDialog && ((JDialog) d).getContentPane().getComponent(0) instanceof JFileChooser) {
                    chooser[0] = (JFileChooser) ((JDialog) d).getContentPane().getComponent(0);
                    return true;
                }
            }
            return false;
        });
        // A null file means cancel: nothing is written, so there is no log line to wait for and
        // null is returned.
        if (file == null) {
            TestSupport.onEdt(() -> chooser[0].cancelSelection());
            return null;
        }
        TestSupport.onEdt(() -> {
            chooser[0].setSelectedFile(file.toFile());
            chooser[0].approveSelection();
        });
        // The log entry naming the path is taken as the sign the export is done; reading any
        // earlier could find no file yet.
        TestSupport.waitFor(() -> w.logArea.getText().contains("to " + file));
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    @Test
    void exportsShownColumnsOfVisibleRowsAsCsv() throws Exception {
        // Leaves two rows, "Dentist appointment" and the Christmas event, so the CSV is a header
        // plus two lines.
        EventListFrame w = filtered("Dentist", "Christmas");
        // Hidden as the header menu hides it.
        TestSupport.onEdt(() -> w.eventTable.getColumnModel().removeColumn(w.eventTable.getColumn("Created")));
        Path file = dir.resolve("events.csv");
        // Cancelling the chooser must write nothing, which the next line checks by the file's
        // absence.
        assertEquals(null, export(w, "Export CSV...", null));
        assertFalse(Files.exists(file));
        // String.split drops trailing empty strings, so a final CRLF adds no empty element and the
        // count stays 3.
        String[] rows = export(w, "Export CSV...", file).split("\r\n");
        assertEquals(3, rows.length);
        // The header lists only the shown columns in view order, with no "Created" column.
        assertTrue(rows[0].startsWith("Start,End,Modified,Title,Description,Location,Privacy,"), rows[0]);
        // An empty description stays empty between two commas, and a location containing a comma
        // is wrapped in quotes.
        assertTrue(rows[1].contains(",Dentist appointment,,\"123 Main St, Springfield\",private,"), rows[1]);
        // The Christmas row comes last and prints both dates month first, as 12/25/2026.
        assertTrue(rows[2].startsWith("12/25/2026,12/25/2026,"), rows[2]);
    }

    @Test
    void exportsVisibleEventsAsICalendar() throws Exception {
        EventListFrame w = filtered("Weekly", "Vacation");
        String ics = export(w, "Export iCal...", dir.resolve("events.ics"));
        assertTrue(ics.startsWith("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:"), ics);
        assertTrue(ics.endsWith("END:VEVENT\r\nEND:VCALENDAR\r\n"));
        // Once every CRLF is removed no bare newline may remain, so every line break in the file
        // is CRLF.
        assertFalse(ics.replace("\r\n", "").contains("\n"));
        // Splitting on the marker gives one more piece than it has occurrences: 3 pieces means the
        // two visible events.
        assertEquals(2, ics.split("BEGIN:VEVENT").length - 1);
        assertTrue(ics.contains("UID:weeklysync0001\r\n"));
        // A timed event is written in UTC with a trailing Z, an empty location is still emitted,
        // and the recurrence is carried as an RRULE line.
        assertTrue(ics.contains("DTSTART:20261215T150000Z\r\nDTEND:20261215T153000Z\r\nSUMMARY:Weekly team sync\r\n"
                + "DESCRIPTION:Status round and blockers.\r\nLOCATION:\r\nRRULE:FREQ=WEEKLY;BYDAY=TU;COUNT=8\r\n"), ics);
        // An all-day event uses VALUE=DATE; per iCalendar, an all-day DTEND is the day after the
        // last day.
        assertTrue(ics.contains("DTSTART;VALUE=DATE:20261224\r\nDTEND;VALUE=DATE:20270102\r\nSUMMARY:Vacation\r\n"), ics);
    }

    @Test
    void escapesSpecialCharactersAndFoldsLongLines() throws Exception {
        EventListFrame w = filtered("Dentist");
        // Holds a quote, comma, semicolon, backslash, newline and trailing space, each of which
        // needs escaping in CSV, iCalendar or both.
        String description = "Bring \"card\", forms; path C:\\docs\nsecond line ";
        // The umlauts and the em dash take several UTF-8 bytes each, which pushes the SUMMARY line
        // past 75 bytes, so it must be folded.
        String longText = "Zahnärztin Dr. Müller — Praxis am Südring, Eingang über den Hof, dritter Stock links";
        TestSupport.onEdt(() -> {
            // The filter leaves only the dentist row, so index 0 is that event.
            w.filteredEvents.get(0).setDescription(description);
            w.filteredEvents.get(0).setSummary(longText);
        });
        String csv = export(w, "Export CSV...", dir.resolve("events.csv"));
        // CSV doubles the inner quotes and wraps the field in quotes, keeping the newline and the
        // single backslash as they are.
        assertTrue(csv.contains(",\"Bring \"\"card\"\", forms; path C:\\docs\nsecond line \","), csv);
        assertTrue(csv.contains(",\"" + longText + "\","), csv);

        String ics = export(w, "Export iCal...", dir.resolve("events.ics"));
        for (String line : ics.split("\r\n")) {
            // Every physical line, continuation lines included, must fit in 75 UTF-8 bytes rather
            // than 75 characters.
            assertTrue(line.getBytes(StandardCharsets.UTF_8).length <= 75, line);
        }
        // Removing CRLF followed by one space undoes folding, so the whole values can be matched.
        String unfolded = ics.replace("\r\n ", "");
        // iCalendar escapes the comma and semicolon with a backslash, doubles the backslash and
        // writes the newline as \n, while quotes and the trailing space stay.
        assertTrue(unfolded.contains("\r\nDESCRIPTION:Bring \"card\"\\, forms\\; path C:\\\\docs\\nsecond line \r\n"), unfolded);
        assertTrue(unfolded.contains("\r\nSUMMARY:" + longText.replace(",", "\\,") + "\r\n"), unfolded);
        assertTrue(unfolded.contains("\r\nLOCATION:123 Main St\\, Springfield\r\n"), unfolded);
    }

    @Test
    void printsTheTableAndLogsTheOutcome() throws Exception {
        EventListFrame w = TestSupport.window();
        TestSupport.click(w.getJMenuBar(), "Print...");
        // With no printer Java's print dialog reports "No print service found." and print() returns.
        TestSupport.click(TestSupport.showing(JDialog.class), "OK");
        // This log text is the window's report when print() returns without printing.
        TestSupport.waitFor(() -> w.logArea.getText().contains("Printing cancelled or no printer available"));
    }
}
