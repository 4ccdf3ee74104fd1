/*
 * Installs a DateRangeMatcher built from the given bounds, field, mode and weekday list when
 * constructed; the matcher keeps a reference to the same weekday list.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import java.util.ArrayList;
import java.util.Date;

public final class DateRangeMatcherEditor extends AbstractMatcherEditor {
    
  public DateRangeMatcherEditor(Date from, Date to, String dateField, int comparatorIndex, ArrayList weekdaySet) {
    this.fireChanged(new DateRangeMatcher(from, to, dateField, comparatorIndex, weekdaySet));
  }
  
}
