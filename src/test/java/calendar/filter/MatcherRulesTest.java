/*
 * Checks the rules of the search-expression parser and the event matchers against events built in
 * December 2026. The static block fills CalendarManager's shared date formats once, before any
 * test runs. event() creates an EventEditor through its non-public constructor. Tests that change
 * global settings restore them in a finally block, so later tests see the original values.
 */
package calendar.filter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;

import mellanor.CalendarManager;
import mellanor.EventEditor;

/** The rules the events window's filters rest on. Times are local (the JVM's time zone). */
class MatcherRulesTest {

    static {
        CalendarManager.dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy h:mm a");
        CalendarManager.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    }

    private static Date at(int day, int hour, int minute) {
        // Local time with zero seconds; for example at(18, 9, 0) is 18 December 2026, 09:00.
        return new GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute).getTime();
    }

    /** A timed event on a December 2026 day, e.g. (18, 9, 0, 60): Friday 18th, 9:00 to 10:00. */
    private static EventEditor event(int day, int hour, int minute, int minutes) throws Exception {
        Event e = new Event().setSummary("Weekly Team sync").setLocation("Room 1");
        e.setStart(new EventDateTime().setDateTime(new DateTime(at(day, hour, minute))));
        // The end is the start plus minutes times 60000 ms, computed as a long. (18, 9, 0, 60)
        // ends at 10:00, and 0 minutes gives an end equal to the start.
        e.setEnd(new EventDateTime().setDateTime(new DateTime(new Date(at(day, hour, minute).getTime() + minutes * 60000L))));
        // The constructor is not public, so it is looked up by its parameter types and opened with
        // setAccessible.
        Constructor<EventEditor> c = EventEditor.class.getDeclaredConstructor(String.class, Event.class, Boolean.class);
        c.setAccessible(true);
        return c.newInstance("user@example.com", e, false);
    }

    private static boolean parse(String expression, String text) {
        return new SearchParser().parse(expression).matches(text);
    }

    @Test
    void searchParserPrecedenceAndNot() {
        // OR binds tighter than AND: a OR b AND c is (a OR b) AND c; a AND b OR c is a AND (b OR c).
        assertFalse(parse("a OR b AND c", "a"));
        assertTrue(parse("a OR b AND c", "b c"));
        // Parsed as a AND (b OR c), and the text lacks a.
        assertFalse(parse("a AND b OR c", "c"));
        // x AND (y OR z) holds on 'X Z', so terms match regardless of case.
        assertTrue(parse("x AND y OR z", "X Z"));
        // NOT takes the next term or the next parenthesised group.
        assertTrue(parse("a AND NOT b", "a"));
        assertFalse(parse("a AND NOT b", "a b"));
        // NOT (a OR b) is true for 'c', and c is present; with 'b c' the NOT fails.
        assertTrue(parse("NOT (a OR b) AND c", "c"));
        assertFalse(parse("NOT (a OR b) AND c", "b c"));
        // Lower-case operators are plain terms, so this is no OR.
        assertFalse(parse("b or a", "b"));
    }

    @Test
    void malformedExpressionsAndBadRegexMatchNothing() throws Exception {
        // Each broken form matches nothing, even text containing a; the expression serves as the
        // failure message.
        for (String bad : new String[]{"a AND", "NOT", ")", "(a", "NOT NOT a"}) {
            assertFalse(parse(bad, "a"), bad);
        }
        EventEditor e = event(18, 9, 0, 60);
        assertFalse(new SummaryMatcher("team AND", false, false, true).matches(e));
        // team appears only in the summary and room only in the location, so the search matcher
        // looks at both.
        assertTrue(new SearchMatcher("team AND room", false, false, true).matches(e));
        assertFalse(new SummaryMatcher("[Team", false, true, false).matches(e));
        assertFalse(new LocationMatcher("(", false, true, false).matches(e));
        assertTrue(new SummaryMatcher("^Weekly", false, true, false).matches(e));
        // Regex ignores the case flag: it always compares case.
        assertFalse(new SummaryMatcher("team", false, true, false).matches(e));
    }

    @Test
    void guestsAreSearchedAsWritten() throws Exception {
        EventEditor e = event(18, 9, 0, 60);
        e.event.setAttendees(Arrays.asList(new EventAttendee().setEmail("sean.o'brien@example.com")));
        // The apostrophe in the attendee email is matched literally: by the attendee matcher in
        // lower case, and by the search matcher in mixed case.
        assertTrue(new AttendeesMatcher("o'brien", false, false, false).matches(e));
        assertTrue(new SearchMatcher("O'Brien", false, false, false).matches(e));
    }

    @Test
    void dateBoundsAndWeekdays() throws Exception {
        // Raw lists of Calendar weekday numbers; an empty list sets no weekday limit.
        ArrayList any = new ArrayList();
        ArrayList fridays = new ArrayList(Arrays.asList(Calendar.FRIDAY));
        EventEditor lastOfRange = event(20, 23, 30, 30), friday = event(18, 9, 0, 60), nextFriday = event(25, 9, 0, 60);
        // Between takes in the whole end day.
        assertTrue(new DateRangeMatcher(at(18, 0, 0), at(20, 0, 0), "start", 0, any).matches(lastOfRange));
        assertFalse(new DateRangeMatcher(at(18, 0, 0), at(19, 0, 0), "start", 0, any).matches(lastOfRange));
        // Before compares with the start of the day; on or after includes it.
        assertFalse(new DateRangeMatcher(at(18, 0, 0), null, "start", 1, any).matches(friday));
        assertTrue(new DateRangeMatcher(at(18, 0, 0), null, "start", 2, any).matches(friday));
        // Weekdays apply to every mode, outside the range too, and alone without dates.
        assertTrue(new DateRangeMatcher(at(19, 0, 0), at(20, 0, 0), "start", 3, fridays).matches(nextFriday));
        assertFalse(new DateRangeMatcher(at(19, 0, 0), at(20, 0, 0), "start", 3, fridays).matches(event(21, 9, 0, 60)));
        // Thursday the 17th lies inside the 16th to 20th but is no Friday, so it fails.
        assertFalse(new DateRangeMatcher(at(16, 0, 0), at(20, 0, 0), "start", 0, fridays).matches(event(17, 9, 0, 60)));
        assertTrue(new DateRangeMatcher(null, null, "start", 0, fridays).matches(friday));
        // An all-day event keeps its day west of UTC too: Christmas 2026 is a Friday.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // Built after the switch, so at() and the timed start use the New York zone.
            EventEditor christmas = event(25, 0, 0, 0);
            christmas.event.setStart(new EventDateTime().setDate(new DateTime("2026-12-25")));
            assertTrue(new DateRangeMatcher(null, null, "start", 0, fridays).matches(christmas));
            assertTrue(new DateRangeMatcher(at(25, 0, 0), at(25, 0, 0), "start", 0, any).matches(christmas));
            // The event sets no created time, yet the created mode with Fridays still matches.
            assertTrue(new DateRangeMatcher(null, null, "created", 0, fridays).matches(christmas));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void eventsWithoutRemindersHaveNone() throws Exception {
        EventEditor none = event(18, 9, 0, 60);
        // The event from event() has no reminders set, so it matches CustomRemindersMatcher(false)
        // and fails DefaultRemindersMatcher.
        assertTrue(new CustomRemindersMatcher(false).matches(none));
        assertFalse(new DefaultRemindersMatcher().matches(none));
    }

    @Test
    void timeOfDayBounds() throws Exception {
        EventEditor nineToTen = event(18, 9, 0, 60);
        boolean clock = CalendarManager.use24Hour;
        try {
            CalendarManager.use24Hour = false;
            // Mode 0 with 9 AM to 5 PM holds the 9 to 10 event, with the start bound included; a
            // 9:01 start leaves it out.
            assertTrue(new TimeRangeMatcher("9:00 AM", "5:00 PM", "event", 0).matches(nineToTen));
            assertFalse(new TimeRangeMatcher("9:01 AM", "5:00 PM", "event", 0).matches(nineToTen));
            // Mode 4 accepts bounds equal to the event, 9:00 to 10:00, and rejects an end of 9:59.
            assertTrue(new TimeRangeMatcher("9:00 AM", "10:00 AM", "event", 4).matches(nineToTen));
            assertFalse(new TimeRangeMatcher("9:00 AM", "9:59 AM", "event", 4).matches(nineToTen));
            // 12 AM is midnight and 12 PM noon.
            assertTrue(new TimeRangeMatcher("12:00 AM", "12:00 PM", "event", 0).matches(nineToTen));
            assertFalse(new TimeRangeMatcher("12:00 PM", "11:30 PM", "event", 0).matches(nineToTen));
            CalendarManager.use24Hour = true;
            // With use24Hour on, bounds are written as '10:00'; mode 5 matches though the event
            // ends exactly at 10:00.
            assertTrue(new TimeRangeMatcher("10:00", "17:00", "event", 5).matches(nineToTen));
            // A 9:30 to 9:45 event under mode 2 matches a window ending at 09:30, the shared
            // minute included.
            assertTrue(new TimeRangeMatcher("09:00", "09:30", "event", 2).matches(event(18, 9, 30, 15)));
        } finally {
            CalendarManager.use24Hour = clock;
        }
    }

    @Test
    void durationBounds() throws Exception {
        EventEditor hour = event(18, 9, 0, 60);
        // Durations are written h:mm. The 60-minute event matches '1:00' under modes 1 and 3, but
        // not '0:59' under mode 2 or '1:00' under mode 4.
        assertTrue(new DurationMatcher("1:00", 1).matches(hour));
        assertFalse(new DurationMatcher("0:59", 2).matches(hour));
        assertTrue(new DurationMatcher("1:00", 3).matches(hour));
        assertFalse(new DurationMatcher("1:00", 4).matches(hour));
        // Between takes minutes, both ends included.
        assertTrue(new DurationMatcher("30:60", 5).matches(hour));
        assertFalse(new DurationMatcher("61:90", 5).matches(hour));
        EventEditor allDay = event(18, 0, 0, 0);
        allDay.event.setStart(new EventDateTime().setDate(new DateTime("2026-12-18")));
        // With a date-only start, the all-day event fails mode 3 even for 0:00.
        assertFalse(new DurationMatcher("0:00", 3).matches(allDay));
    }
}
