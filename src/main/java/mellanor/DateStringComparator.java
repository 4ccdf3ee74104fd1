/*
 * Sorts date strings by parsing each one with one of the two formats held by CalendarManager,
 * picked by string length, and comparing the resulting Date values.
 */
package mellanor;

import java.text.ParseException;
import java.util.Comparator;

final class DateStringComparator implements Comparator { 
    
    // Strings of up to 10 characters are plain dates, longer ones carry a time as well
    private static int compareDates(String date1, String date2) {
        try {
            // When both strings are plain dates, both go through the date-only format. In the
            // mixed cases below, each side keeps the format that matches its own length.
            if (date1.length() <= 10 && date2.length() <= 10) {
                return CalendarManager.dateFormat.parse(date1).compareTo(CalendarManager.dateFormat.parse(date2));
            } else if (date1.length() > 10 && date2.length() > 10) {
                return CalendarManager.dateTimeFormat.parse(date1).compareTo(CalendarManager.dateTimeFormat.parse(date2));
            } else if (date1.length() <= 10 && date2.length() > 10) {
                return CalendarManager.dateFormat.parse(date1).compareTo(CalendarManager.dateTimeFormat.parse(date2));
            }else if (date1.length() > 10 && date2.length() <= 10) {
                return CalendarManager.dateTimeFormat.parse(date1).compareTo(CalendarManager.dateFormat.parse(date2));
            }else {
                return 1;
            }
        } catch (ParseException ex) {
            // A string that fails to parse gives a result of 1, so the first argument sorts after
            // the second.
            return 1;
        }
    }
    
    @Override
    public int compare(Object o1, Object o2) {
         // Both arguments are cast to String, so a cell that is not a String throws
         // ClassCastException.
         return compareDates((String)o1, (String)o2);
    }
}
