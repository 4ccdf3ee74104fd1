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
    private ArrayList<EventEditor> created = new ArrayList<EventEditor>();
    private ArrayList<EventEditor> moved = new ArrayList<EventEditor>();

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
            if (this.isCancelled() || EventListFrame.appState.cancelled) {
                break;
            }
            Event response = CalendarManager.copyOrMoveEvent(event, action, copyGuests, moveGuests);
            if (response != null) {
                created.add(new EventEditor(event.tag, response, false));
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
        EventListFrame.appState.updateProgress((Integer) chunks.get(chunks.size() - 1));
    }

    @Override
    public final void done() {
        for (EventEditor event : moved) {
            CalendarManager.removeEvent(event);
            CalendarManager.removeFromEventList(event);
        }
        for (EventEditor event : created) {
            CalendarManager.addEvent(event);
            CalendarManager.cacheEvent(event);
        }
        // Counts the source events done; the extra copies of a multiple shift show after a reload.
        owner.logArea.append((action.equals("move") ? "Moved: " : "Copied: ") + created.size() + " / " + rows.size()
                + " events (" + EventListFrame.appState.errorCount + " errors)\n");
        for (Object warning : CalendarManager.copyWarnings) {
            owner.logArea.append(warning + "\n");
        }
        CalendarManager.copyWarnings.clear();
        if (MellaNor.debugMode) { MellaNor.logger.log(Level.INFO, action + ": " + created.size() + " / " + rows.size()); }
        ((DefaultEventTableModel) owner.eventTable.getModel()).fireTableDataChanged();
        owner.applyFilters();
        owner.refreshCounters();
        EventListFrame.appState.dispose();
    }
}
