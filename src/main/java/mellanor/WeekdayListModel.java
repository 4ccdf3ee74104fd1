/*
 * Read-only list model holding the seven lowercase weekday names, Monday first; the array never
 * changes, so no change events are fired.
 */
package mellanor;

import javax.swing.AbstractListModel;

final class WeekdayListModel extends AbstractListModel {

    private String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private EventFormDialog owner;

    WeekdayListModel(EventFormDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int getSize() {
        return days.length;
    }

    @Override
    public final Object getElementAt(int index) {
        // Valid indexes are 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
        return days[index];
    }

}
