/*
 * Filters events by local time of day, ignoring the date: the chosen field's instant and the two
 * filter times become minutes since midnight, compared according to rangeMode. Only the event
 * field supplies an end time, and all-day events, whose start has no date-time, never match that
 * field.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.api.client.util.DateTime;

import mellanor.CalendarManager;
import mellanor.EventEditor;

import java.util.Calendar;
import java.util.Date;

final class TimeRangeMatcher implements Matcher {
    
    private String startTime;
    private String endTime;
    private String dateField;
    /**
     * Modes 0 to 6 as labelled in the switch; any other value acts like mode 0.
     */
    private int rangeMode;
    /**
     * Shared across calls; toMinutes resets it with setTime each time.
     */
    private Calendar calendar;
    
    public TimeRangeMatcher(String startTime, String endTime, String dateField, int rangeMode) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.dateField = dateField;
        this.rangeMode = rangeMode;
        calendar = Calendar.getInstance();
    }
    
    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        DateTime startDate = null;
        DateTime endDate = null;
        
        if (dateField.equals("event")) {
            startDate = event.event.getStart().getDateTime();
            endDate = event.event.getEnd().getDateTime();
        } else if (dateField.equals("created"))
            startDate = event.event.getCreated();
        else if (dateField.equals("modified"))
            startDate = event.event.getUpdated();
        
        if (startDate == null) return false;
        int eventStart = toMinutes(startDate);
        // Created and updated fields have no end, so eventEnd defaults to 0 (midnight), which
        // fails modes 4 and 6 because both need an end after filterStart.
        int eventEnd = endDate != null ? toMinutes(endDate) : 0;
        
        // Filter times are reparsed on every call, in the 12- or 24-hour format set at that
        // moment.
        int filterStart = parseMinutes(startTime);
        int filterEnd = parseMinutes(endTime);
        
        boolean result;
        
        switch (rangeMode) {
            case 0: // start within range
                result = eventStart >= filterStart && eventStart <= filterEnd;
                break;
            case 1: // start at or before range start
                result = eventStart <= filterStart;
                break;
            case 2: // start at or after range end
                result = eventStart >= filterEnd;
                break;
            case 3: // start outside range
                result = eventStart <= filterStart || eventStart >= filterEnd;
                break;
            case 4: // event lies inside range
                // Example: range 09:00 to 17:00 gives 540 and 1020; an event from 10:00 to 11:30
                // (600 to 690) lies inside, while one ending at 17:30 (1050) does not.
                result = eventStart >= filterStart && eventStart < filterEnd &&
                        eventEnd > filterStart && eventEnd <= filterEnd;
                break;
            case 5: // event ends at or before range start
                result = (eventStart < filterStart) && (eventEnd <= filterStart);
                break;
            case 6: // starts at range start and ends within range
                result = (eventStart == filterStart) && (eventEnd > filterStart) && (eventEnd <= filterEnd);
                break;
            default:
                result = eventStart >= filterStart && eventStart <= filterEnd;
        }
        
        return result;
    }
    
    private int toMinutes(DateTime date) {
        Date utilDate = new Date(date.getValue());
        calendar.setTime(utilDate);
        // Example: 14:35 local time gives 14*60+35 = 875.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 +
                calendar.get(Calendar.MINUTE);
    }
    
    private static int parseMinutes(String time) {
        int hour;
        int minute;
        // 12-hour form such as 1:30 PM turns hour 1 into 13, giving 810; 12:15 AM maps hour 12 to
        // 0, giving 15, while 12:00 PM stays at 720. The minutes are the first two characters
        // after the colon, and the suffix is the second whitespace-separated piece.
        if (!CalendarManager.use24Hour) {
            hour = Integer.parseInt(time.split("\\:")[0]);
            minute = Integer.parseInt(time.split("\\:")[1].substring(0, 2));
            String suffix = time.split("\\s+")[1];
            if (suffix.contains("AM") && hour == 12) hour = 0;
            if (suffix.contains("PM")) hour = (hour < 12) ? hour + 12 : hour;
        } else {
            // 24-hour form such as 09:05 gives 9*60+5 = 545.
            hour = Integer.parseInt(time.split("\\:")[0]);
            minute = Integer.parseInt(time.split("\\:")[1]);
        }
        return (hour * 60) + minute;
    }
    
}
