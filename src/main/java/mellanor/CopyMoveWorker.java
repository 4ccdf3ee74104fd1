/*
 * Runs CalendarManager.copyOrMoveEvent for each chosen editor off the event thread and collects
 * the returned events and the moved sources. Each finished event publishes a running count for the
 * shared progress dialog. done then applies the collected changes to CalendarManager's lists, logs
 * a summary and the copy warnings, refilters the window and disposes the dialog.
 */
package mellanor;

import ca.odell.glazedlists.swing.DefaultEventTableModel;

import com.google.api.services.calendar.model.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * Copies or moves the chosen events in the background through CalendarManager.copyOrMoveEvent,
 * then puts the new events into the event lists and takes moved ones out.
 */
final class CopyMoveWorker extends SwingWorker {
    private EventListFrame owner;
    private List<EventEditor> rows;
    /**
     * "copy" or "move", as the dialog's button set it.
     */
    private String action;
    /**
     * Filled during the background loop and read only in done, which runs after it.
     */
    private ArrayList<EventEditor> created = new ArrayList<EventEditor>();
    private ArrayList<EventEditor> moved = new ArrayList<EventEditor>();
    /**
     * Source events with at least one copy.
     */
    private int done;

    CopyMoveWorker(EventListFrame owner, List<EventEditor> rows, String action) {
        this.owner = owner;
        this.rows = rows;
        this.action = action;
    }

    @Override
    public final Object doInBackground() {
        // Guests go along only when the settings say so.
        boolean copyGuests = MellaNor.getSettings().getBoolean("copyGuests", false);
        boolean moveGuests = MellaNor.getSettings().getBoolean("moveGuests", true);
        int count = 0;
        for (EventEditor event : rows) {
            // Checked between events, so a stop never interrupts a call already under way.
            if (this.isCancelled() || EventListFrame.workerProgress.cancelled) {
                break;
            }
            List<Event> copies = CalendarManager.copyOrMoveEvent(event, action, copyGuests, moveGuests);
            for (Event response : copies) {
                // A single call may return several events, and each becomes an editor for the
                // destination chosen in the dialog.
                created.add(new EventEditor(event.destinationId, response, false));
            }
            // An empty result counts as not copied, so a move whose copy failed keeps its source
            // row.
            if (!copies.isEmpty()) {
                ++done;
                if (action.equals("move")) {
                    moved.add(event);
                }
            }
            ++count;
            this.publish(new Integer[]{count});
        }
        return null;
    }

    @Override
    protected final void process(List chunks) {
        // Counts can arrive batched, and only the latest matters: chunks 3, 4 and 5 show 5.
        EventListFrame.workerProgress.updateProgress((Integer) chunks.get(chunks.size() - 1));
    }

    @Override
    public final void done() {
        // Only the events the loop reached are applied; with 10 rows stopped after 4, at most
        // those 4 results change the lists.
        for (EventEditor event : moved) {
            CalendarManager.removeEvent(event);
            CalendarManager.removeFromEventList(event);
        }
        for (EventEditor event : created) {
            CalendarManager.addEvent(event);
            CalendarManager.cacheEvent(event);
        }
        // For example, 3 of 4 events moved into 5 new ones logs "Moved: 3 / 4 events, 5 new (n
        // errors)".
        owner.logArea.append((action.equals("move") ? "Moved: " : "Copied: ") + done + " / " + rows.size()
                + " events, " + created.size() + " new (" + EventListFrame.workerProgress.errorCount + " errors)\n");
        for (Object warning : CalendarManager.copyWarnings) {
            owner.logArea.append(warning + "\n");
        }
        // Cleared so that the next run logs only its own warnings.
        CalendarManager.copyWarnings.clear();
        if (MellaNor.debugMode) { MellaNor.logger.log(Level.INFO, action + ": " + created.size() + " / " + rows.size()); }
        ((DefaultEventTableModel) owner.eventTable.getModel()).fireTableDataChanged();
        // Refiltering after the data change lets the newly added events be matched against the
        // current filters.
        owner.applyFilters();
        owner.refreshCounters();
        EventListFrame.workerProgress.dispose();
    }
}
