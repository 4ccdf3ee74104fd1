/*
 * Keeps timed events whose length in whole minutes satisfies the comparison chosen by
 * comparatorIndex against the colon-separated durationRange. All-day events never match.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.api.client.util.DateTime;

import mellanor.EventEditor;

import java.util.Calendar;
import java.util.Date;

final class DurationMatcher implements Matcher {
  
  private String durationRange;
  private int comparatorIndex = 0;
  private Calendar calendar;

  public DurationMatcher(String durationRange, int comparatorIndex) {
    this.durationRange = durationRange;
    this.comparatorIndex = comparatorIndex;
    this.calendar = Calendar.getInstance();
  }

  @Override
  public boolean matches(Object item) {
    EventEditor evt = (EventEditor)item;
    DateTime dtp_start = evt.event.getStart().getDateTime();
    if (dtp_start == null) { // All-day events have no duration to compare.
      return false;
    }
    Date start = new Date(dtp_start.getValue());
    DateTime dtp_end = evt.event.getEnd().getDateTime();
    Date end = new Date(dtp_end.getValue());
    
    // Integer division drops leftover seconds, so an event lasting 59 minutes 59 seconds counts as
    // 59.
    int duration = (int)((end.getTime() - start.getTime()) / 1000 / 60); // Calculate event duration, in minutes.
    // Read as hours:minutes, so 01:30 gives check = 1 * 60 + 30 = 90. Text without a colon, or
    // with non-numeric parts, makes this throw.
    int check = Integer.parseInt(durationRange.split("\\:")[0]) * 60;
    check += Integer.parseInt(durationRange.split("\\:")[1]);
    switch (this.comparatorIndex) {
      case 1: // Exactly
        return (duration == check);
      case 2: // No longer than
        return (duration <= check);
      case 3: // At least
        return (duration >= check);
      case 4: // Not equal to
        return duration != check;
      case 5: // Between
        // Between reads the two parts as plain minute bounds, not as hours and minutes: 30:90
        // keeps durations from 30 through 90 minutes inclusive.
        int range_start = Integer.parseInt(durationRange.split("\\:")[0]);
        int range_end = Integer.parseInt(durationRange.split("\\:")[1]);
        return ((duration >= range_start) && (duration <= range_end));
      // Index 0 and any index outside 1 to 5 fall through to the exact test.
      default:
        break;
    }
    return (duration == check);
  }
}
