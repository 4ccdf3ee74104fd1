/*
 * Drives the event form dialog from the events window. It opens the form for a new event or for a
 * selected row, fills fields on the event dispatch thread, presses the form's buttons, then reads
 * the calendars back through CalendarManager.service. events lists a calendar's items, and find
 * returns the first event with a given summary, or null. The tests cover creating with options, a
 * custom repeat that ends after one time, editing with a move to another calendar, refusing
 * incomplete input, read-only calendars, how the end follows the start, and saving a reminders
 * preset to settings.
 */
package mellanor;

import static mellanor.TestSupport.click;
import static mellanor.TestSupport.onEdt;
import static mellanor.TestSupport.showing;
import static mellanor.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.services.calendar.model.Event;

import java.util.Date;
import java.util.List;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

class EventFormTest {
    /**
     * The team calendar id, which the form lists as "Work Team (Team Calendar)".
     */
    static final String TEAM = "team@group.example.com";

    static List<Event> events(String calendarId) throws Exception {
        return CalendarManager.service.events().list(calendarId).execute().getItems();
    }

    static Event find(String calendarId, String summary) throws Exception {
        // Matches in list order and yields null when no event has the summary, which the move
        // check relies on.
        return events(calendarId).stream().filter(e -> summary.equals(e.getSummary())).findFirst().orElse(null);
    }

    static EventFormDialog openNew(EventListFrame frame) {
        click(frame, "New Event...");
        return showing(EventFormDialog.class);
    }

    static EventFormDialog openEdit(EventListFrame frame, String summary) throws Exception {
        // The row with this title is selected first, so Edit Event... opens the form on that
        // event.
        TestSupport.select(frame, summary);
        click(frame, "Edit Event...");
        return showing(EventFormDialog.class);
    }

    /**
     * New event with its options and an empty end date (it ends on its start day), Create & New,
     * then a second one ending a day later with Create & Close.
     */
    @Test
    void createsEvents() throws Exception {
        EventListFrame frame = TestSupport.window();
        EventFormDialog form = openNew(frame);
        JXDatePicker endPicker = form.endDatePicker;
        onEdt(() -> {
            form.titleField.setText("Budget review");
            // A cleared end date makes the event end on its start day, which gives the one-hour
            // default length checked below.
            endPicker.setDate(null);
            form.calendarBox.setSelectedItem("Work Team (Team Calendar)");
            form.reminderMethodBox.setSelectedItem("popup");
            // Add puts a popup reminder next to the one the form starts with, so two overrides are
            // saved.
            TestSupport.find(form, "Add").doClick();
            form.attendeesArea.setText("carol@example.com");
            form.addMeetBox.setSelected(true);
            // Colour #33b679 is stored as colorId 2, "free" as transparency "transparent", and the
            // Meet box leads to a hangout link.
            form.colorBox.setSelectedItem("#33b679");
            form.transparencyBox.setSelectedItem("free");
            form.visibilityBox.setSelectedItem("private");
        });
        click(form, "Create & New");
        // Create & New saves the event and keeps the form open with a cleared title. createdLabel
        // shows the running count.
        waitFor(() -> "1 created".equals(form.createdLabel.getText()));
        onEdt(() -> {
            assertTrue(form.isShowing());
            assertEquals("", form.titleField.getText());
            form.titleField.setText("Follow-up");
            // Worked example: an end one day after the start, with the one-hour default, gives 24
            // + 1 = 25 hours.
            endPicker.setDate(new Date(form.startDatePicker.getDate().getTime() + 86400000L));
        });
        click(form, "Create & Close");
        waitFor(() -> !form.isShowing());

        Event saved = find(TEAM, "Budget review");
        assertEquals(2, saved.getReminders().getOverrides().size());
        assertEquals("carol@example.com", saved.getAttendees().get(0).getEmail());
        assertEquals("2", saved.getColorId());
        assertEquals("transparent", saved.getTransparency());
        assertEquals("private", saved.getVisibility());
        assertTrue(saved.getHangoutLink() != null);
        assertEquals(3600000L, saved.getEnd().getDateTime().getValue() - saved.getStart().getDateTime().getValue());
        Event next = find(TEAM, "Follow-up");
        assertEquals(25 * 3600000L, next.getEnd().getDateTime().getValue() - next.getStart().getDateTime().getValue());
        // Both new events also appear as rows in the events window.
        onEdt(() -> assertEquals(2, frame.filteredEvents.stream()
                .filter(e -> e.event.getSummary().equals("Budget review") || e.event.getSummary().equals("Follow-up")).count()));
    }

    /** A custom repeat that ends after 1 time writes COUNT=1 on every tab, so it happens once. */
    @Test
    void repeatsAfterOneTimeOnce() throws Exception {
        EventListFrame frame = TestSupport.window();
        EventFormDialog form = openNew(frame);
        onEdt(() -> {
            form.titleField.setText("Once only");
            form.repeatBox.setSelectedItem("custom");
            javax.swing.JTabbedPane tabs = TestSupport.component(form, javax.swing.JTabbedPane.class);
            // Goes through the four repeat tabs from last to first, clicking each tab's After
            // option. buildRRule must contain COUNT=1 on every tab.
            for (int tab = 3; tab >= 0; tab--) {
                tabs.setSelectedIndex(tab);
                TestSupport.find((java.awt.Container) tabs.getComponentAt(tab), "After").doClick();
                assertTrue(form.buildRRule().contains(";COUNT=1"), form.buildRRule());
            }
        });
        click(form, "Create & Close");
        waitFor(() -> !form.isShowing());
        // The loop ends on tab 0, so the saved rule is the daily one, with COUNT=1.
        assertEquals(List.of("RRULE:FREQ=DAILY;COUNT=1"), find("user@example.com", "Once only").getRecurrence());
    }

    /** Edit... fills the form; Save with another calendar and a label colour patches, moves, relabels. */
    @Test
    void editsAndMovesEvent() throws Exception {
        EventListFrame frame = TestSupport.window();
        EventFormDialog form = openEdit(frame, "Dentist appointment");
        onEdt(() -> {
            // The location of the stored event shows that Edit filled the form.
            assertEquals("123 Main St, Springfield", form.locationField.getText());
            form.titleField.setText("Dentist (moved)");
            form.calendarBox.setSelectedItem("Work Team (Team Calendar)");
            // This colour is saved as the label lbl-client in the team calendar.
            form.colorBox.setSelectedItem("#ad1457");
            form.attendeesArea.setText("alice@example.com");
        });
        click(form, "Save");
        waitFor(() -> !form.isShowing());

        Event moved = find(TEAM, "Dentist (moved)");
        assertEquals("lbl-client", moved.get("eventLabelId"));
        assertEquals("alice@example.com", moved.getAttendees().get(0).getEmail());
        // The old event is gone from the user's calendar, so Save moved it rather than copying it.
        assertEquals(null, find("user@example.com", "Dentist appointment"));
        onEdt(() -> {
            // The selected row is updated in place with the new title and calendar id.
            EventEditor row = frame.filteredEvents.get(frame.eventTable.getSelectedRow());
            assertEquals("Dentist (moved)", row.event.getSummary());
            assertEquals(TEAM, row.calendarId);
        });
    }

    /** A missing title and an end before the start are refused; nothing is sent. */
    @Test
    void refusesIncompleteEvent() throws Exception {
        EventListFrame frame = TestSupport.window();
        int before = events("user@example.com").size();
        EventFormDialog form = openNew(frame);
        // Two rounds: round 0 has an empty title, and round 1 is titled Lunch but ends a day
        // before it starts. Each round must show a MessageDialog.
        for (int i = 0; i < 2; i++) {
            int step = i;
            onEdt(() -> {
                form.titleField.setText(step == 0 ? "" : "Lunch");
                form.startDatePicker.setDate(new Date());
                form.endDatePicker.setDate(step == 1 ? new Date(System.currentTimeMillis() - 86400000L) : new Date());
            });
            click(form, "Create & Close");
            MessageDialog message = showing(MessageDialog.class);
            click(message, "OK");
            waitFor(() -> !message.isShowing());
            onEdt(message::dispose);
        }
        // After both refusals the form stays open and the user's calendar has the same number of
        // events.
        assertTrue(form.isShowing());
        assertEquals(before, events("user@example.com").size());
    }

    /** A read-only calendar disables saving, both when chosen for a new event and on edit. */
    @Test
    void readOnlyCalendarDisablesSave() throws Exception {
        EventListFrame frame = TestSupport.window();
        EventFormDialog form = openNew(frame);
        onEdt(() -> {
            // Holidays is read-only, so both save buttons are disabled while it is chosen. They
            // come back once the user's calendar is chosen.
            form.calendarBox.setSelectedItem("Holidays");
            assertFalse(form.saveButton.isEnabled());
            assertFalse(form.createNewButton.isEnabled());
            form.calendarBox.setSelectedItem("user@example.com");
            assertTrue(form.saveButton.isEnabled());
            form.setVisible(false);
        });
        // Christmas Day lives in the read-only Holidays calendar, so its edit form cannot save.
        EventFormDialog edit = openEdit(frame, "Christmas Day");
        onEdt(() -> {
            assertFalse(edit.saveButton.isEnabled());
            edit.setVisible(false);
        });
    }

    /** The end keeps the length when the start moves (over midnight too); an earlier end pulls the start. */
    @Test
    void endFollowsStart() throws Exception {
        EventListFrame frame = TestSupport.window();
        EventFormDialog form = openNew(frame);
        onEdt(() -> {
            // The stand-in's user has the 12-hour clock; a new event runs 12:00 PM to 1:00 PM.
            form.startTimeBox.setSelectedItem("2:30 PM");
            // Moving the start from 12:00 PM to 2:30 PM keeps the one-hour length, so the end
            // reads 3:30 PM.
            assertEquals("3:30 PM", form.endTimeBox.getSelectedItem());
            Date day = form.endDatePicker.getDate();
            // 11:30 PM plus one hour passes midnight. The end then reads 12:30 AM and its date
            // compares as later than the saved day.
            form.startTimeBox.setSelectedItem("11:30 PM");
            assertEquals("12:30 AM", form.endTimeBox.getSelectedItem());
            assertEquals(1, StartTimeChangeListener.day(form.endDatePicker.getDate()).compareTo(StartTimeChangeListener.day(day)));
            // After the end date is set back, picking an end of 10:00 AM, before the 1:00 PM
            // start, pulls the start to 10:00 AM.
            form.endDatePicker.setDate(day);
            form.startTimeBox.setSelectedItem("1:00 PM");
            form.endTimeBox.setSelectedItem("10:00 AM");
            assertEquals("10:00 AM", form.startTimeBox.getSelectedItem());
            form.setVisible(false);
        });
    }

    /** Save Reminders Preset stores the form's reminders as customRemindersJSON. */
    @Test
    void savesRemindersPreset() throws Exception {
        EventListFrame frame = TestSupport.window();
        EventFormDialog form = openNew(frame);
        onEdt(() -> {
            // Adds an email reminder beside the form's starting popup reminder. The preset is
            // saved as a JSON array of method and minutes, here email 10 and then popup 10.
            form.reminderMethodBox.setSelectedItem("email");
            TestSupport.find(form, "Add").doClick();
            TestSupport.find(form, "Save Reminders Preset").doClick();
            form.setVisible(false);
        });
        String json = MellaNor.getSettings().getString("customRemindersJSON", "");
        assertEquals("[{\"method\":\"email\",\"minutes\":10},{\"method\":\"popup\",\"minutes\":10}]", json);
    }
}
