/*
 * Fetches every instance of the recurring events in the chosen rows of the owner's filtered list
 * on a background thread, then swaps each series for its instances in the calendar data and the
 * table. fetchEvents runs off the event dispatch thread and pages through the Calendar API's
 * instances call for each event. It fills the shared results and recurringParents lists and
 * publishes each row's position so process can move the progress dialog. done runs on the event
 * dispatch thread: it removes the parents, adds the instances, refreshes the table and counters,
 * and closes the dialog.
 */
package mellanor;

import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.swing.DefaultEventTableModel;

import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class EventFetchWorker extends SwingWorker {
    /**
     * Counts rows with recurrence text, including those whose instances then failed to load, so
     * the summary can read e.g. 3 / 10.
     */
    private int recurringCount = 0;
    private FilterList filteredList;
    /**
     * Row indexes into the owner's filtered list.
     */
    private int[] rows;
    /**
     * Supplied by the caller and appended to on the worker thread; read again in done.
     */
    private ArrayList results;
    private ArrayList recurringParents;
    private EventListFrame owner;

    EventFetchWorker(EventListFrame owner, int[] rows, ArrayList results, ArrayList recurringParents) {
        this.owner = owner;
        this.rows = rows;
        this.results = results;
        this.recurringParents = recurringParents;
        this.filteredList = owner.filteredEvents;
    }

    private Integer fetchEvents() {
        int count = 0;

        nextRow:
        for (int index = 0; index < this.rows.length; index++) {
            int row = this.rows[index];
            if (this.isCancelled()) {
                break;
            }

            ++count;
            // The published value is the zero-based position of the row now being handled, so the
            // first row reports 0.
            this.publish(new Integer[]{count-1});
            EventEditor event = (EventEditor) this.filteredList.get(row);
            String recurrences = event.getRecurrenceText();
            if (recurrences != null && !recurrences.equals("")) {
                ++this.recurringCount;
                // Marks where this series' instances start, so a failure clears only them and
                // keeps those of earlier rows.
                int fetched = this.results.size();
                String token = null;
                // Page through all instances of the recurring event.
                do {
                    // A failed page leaves the series as it is: its instances fetched so far are
                    // dropped and the next row starts.
                    try {
                        // A null token asks for the first page; each later pass sends the token
                        // returned by the page before.
                        Events result = CalendarManager.service.events().instances(event.calendarId, event.event.getId()).setPageToken(token).execute();
                        List items = result.getItems();
                        Iterator itemsIterator = items.iterator();
                        while (itemsIterator.hasNext()) {
                            Event item = (Event) itemsIterator.next();
                            // Cancelled instances are dropped. A null status throws, which is
                            // reported like a failed page.
                            if (!item.getStatus().equalsIgnoreCase("cancelled")) {
                                this.results.add(new EventEditor(event.calendarId, item, false));
                            }
                        }
                        token = result.getNextPageToken();
                    } catch (IOException | RuntimeException ex) {
                        SwingUtilities.invokeLater(() -> this.owner.logArea.append("Error Fetching Instances: " + ex + "\n"));
                        if (MellaNor.debugMode) MellaNor.logger.log(Level.WARNING, "Error Fetching Instances", ex);
                        this.results.subList(fetched, this.results.size()).clear();
                        continue nextRow;
                    }
                } while(token != null);
                // Only a series whose pages all loaded is recorded, so done never removes a parent
                // without adding its instances.
                this.recurringParents.add(event);
            }
        }

        return null;
    }

    public final void done() {
        this.owner.logArea.append("Done: " + recurringCount + " / " + this.rows.length + "\n");
        if (MellaNor.debugMode) MellaNor.logger.log(Level.INFO, "Done: " + recurringCount + " / " + this.rows.length);
        // After cancellation nothing is added or removed, but the dialog is still closed and the
        // table re-enabled.
        if (!this.isCancelled()) {
            Iterator parentsIterator = this.recurringParents.iterator();

            while (parentsIterator.hasNext()) {
                EventEditor event = (EventEditor) parentsIterator.next();
                CalendarManager.removeEvent(event);
                CalendarManager.removeFromEventList(event);
            }

            // Results are passed to addEvents before addToEventList, and that order is kept.
            CalendarManager.addEvents(this.results);
            CalendarManager.addToEventList(this.results);
            DefaultEventTableModel eventTableModel = (DefaultEventTableModel) owner.eventTable.getModel();
            // The model is told its data changed before the filters and counters are refreshed.
            eventTableModel.fireTableDataChanged();
            this.owner.applyFilters();
            this.owner.refreshCounters();
        }

        this.owner.progressDialog.dispose();
        this.owner.eventTable.setEnabled(true);
    }

    protected final void process(List chunks) {
        // Published values can arrive in batches; only the latest, the highest row position, moves
        // the progress dialog.
        int lastIndex = chunks.size() - 1;
        this.owner.progressDialog.updateProgress((Integer) chunks.get(lastIndex));
    }

    public final Object doInBackground() {
        return this.fetchEvents();
    }
}
