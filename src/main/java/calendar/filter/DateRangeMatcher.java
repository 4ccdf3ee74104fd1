/*
 * Filters events by one date field against a from/to range, a comparison mode and an optional set
 * of weekdays. The field is the start, created or updated time; an all-day start takes its own
 * branch, where toDate places its date-only value at local midnight. Both branches take the
 * weekday from the event start, stretch the end bound to the following midnight, then apply the
 * comparison chosen by comparatorIndex.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.api.client.util.DateTime;

import mellanor.EventEditor;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

final class DateRangeMatcher implements Matcher {

  final private Date from;
  final private Date to;
  final private String dateField;
  /**
   * Selects the comparison: 0 between from and the day after to, 1 on or before from, 2 on or
   * after from, 3 outside that span; other values act like 0.
   */
  final private int comparatorIndex;
  /**
   * Holds Calendar.DAY_OF_WEEK numbers (1 for Sunday to 7 for Saturday); contains is called with
   * an autoboxed int, so entries must be Integers. An empty list accepts every weekday.
   */
  private ArrayList weekdaySet;
  
  /**
   * Shared by every call and reset with setTime before each use, both for the weekday lookup and
   * for the day-after-to arithmetic.
   */
  final private Calendar calendar;
  
  public DateRangeMatcher(Date from, Date to, String dateField, int comparatorIndex, ArrayList weekdaySet) {
    this.from = from;
    this.to = to;
    this.dateField = dateField;
    this.comparatorIndex = comparatorIndex;
    this.weekdaySet = weekdaySet;
    this.calendar = Calendar.getInstance();
  }

  @Override
  public boolean matches(Object item) {
    EventEditor evt = (EventEditor)item;
    DateTime dtp = null;
    if (dateField.equals("start")) // Event start time.
      dtp = evt.event.getStart().getDateTime();

    else if (dateField.equals("created"))
      dtp = evt.event.getCreated();
    else if (dateField.equals("modified"))
      dtp = evt.event.getUpdated();
    
    // Reached only for the start field when the start has no date-time, that is an all-day event
    // with a date-only start.
    if ((dtp == null) && (dateField.equals("start"))) {
      DateTime startDate = evt.event.getStart().getDate();
      boolean weekdayMatched;
      if (weekdaySet.isEmpty()) {
        weekdayMatched = true;
      } else {
        calendar.setTime(toDate(startDate));
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        weekdayMatched = weekdaySet.contains(day_of_week);        
      }
      
      // Without a from bound only the weekday test applies, whatever the mode.
      if (from == null)
        return weekdayMatched;
      Date dayAfterTo = null;
      if (to == null) 
        dayAfterTo = null;
      else {
        calendar.setTime((to));
        calendar.add(Calendar.DAY_OF_MONTH, 1); // Add a day so events on the end date itself are included.
        dayAfterTo = calendar.getTime();
      }
      
      Date checkDate = toDate(startDate);
      
      switch (comparatorIndex) {
        case 0:
          // Example: with to at local midnight of a day, dayAfterTo is the next midnight, so an
          // event starting at 23:30 on the to day passes; the test is inclusive, so the next
          // midnight itself passes too.
          return weekdayMatched && (checkDate.compareTo(from) >= 0) && (checkDate.compareTo(dayAfterTo) <= 0);
        case 1:
          return weekdayMatched && (checkDate.compareTo(from) <= 0);
        case 2:
          return weekdayMatched && (checkDate.compareTo(from) >= 0);
        case 3:
          // Boundaries count as outside: a start exactly at from or at dayAfterTo passes.
          return weekdayMatched && ((checkDate.compareTo(from) <= 0) || (checkDate.compareTo(dayAfterTo) >= 0));
        default:
          break;
      }
      return (weekdayMatched && (checkDate.compareTo(from) >= 0) && (checkDate.compareTo(dayAfterTo) <= 0));      
    } 
    
    // The weekday always comes from the event start, whichever date field is compared.
    DateTime weekdayDtp = evt.event.getStart().getDateTime();
    if (weekdayDtp == null)
      weekdayDtp = evt.event.getStart().getDate();
    
    boolean weekdayMatched;
    if (weekdaySet.isEmpty()) {
      weekdayMatched = true;
    } 
    else {
      calendar.setTime(toDate(weekdayDtp));
      int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
      weekdayMatched = weekdaySet.contains(day_of_week);      
    }
    
    if (from == null) 
      return weekdayMatched;
    
    // Here dtp is the start, created or updated instant, compared as an exact moment rather than
    // as a day.
    Date checkDate = new Date(dtp.getValue());
    Date dayAfterTo = null;
    if (to == null) 
      dayAfterTo = null;
    else {
      calendar.setTime((to));
      calendar.add(Calendar.DAY_OF_MONTH, 1); // Add a day so events on the end date itself are included.
      dayAfterTo = calendar.getTime();
    }
    
    switch (comparatorIndex) {
      case 0:
        return weekdayMatched && (checkDate.compareTo(from) >= 0) && (checkDate.compareTo(dayAfterTo) <= 0);
      case 1:
        return weekdayMatched && (checkDate.compareTo(from) <= 0);
      case 2:
        return weekdayMatched && (checkDate.compareTo(from) >= 0);
      case 3:
        return weekdayMatched && ((checkDate.compareTo(from) <= 0) || (checkDate.compareTo(dayAfterTo) >= 0));
      default:
        break;
    }
    return (weekdayMatched && (checkDate.compareTo(from) >= 0) && (checkDate.compareTo(dayAfterTo) <= 0));
  }

  /**
   * A date without a time (an all-day event) is held as midnight UTC; its day starts at local
   * midnight, as from and to do.
   */
  private static Date toDate(DateTime dtp) {
    if (!dtp.isDateOnly())
      return new Date(dtp.getValue());
    return Date.from(LocalDate.parse(dtp.toStringRfc3339()).atStartOfDay(ZoneId.systemDefault()).toInstant());
  }
}
