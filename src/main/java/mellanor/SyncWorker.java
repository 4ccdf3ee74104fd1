/*
 * Works through the given editors in list order, off the event thread. A checked editor is
 * deleted, and any other is updated with its edited event and attendee flag. Each result goes out
 * through publish as an array. On the event thread, process applies it to the local list, the log
 * and the shared progress dialog. done then disposes that dialog, refreshes the table, filters and
 * counters, and logs a summary. The loop stops early when the worker or the progress dialog is
 * cancelled.
 */
package mellanor;

import ca.odell.glazedlists.swing.DefaultEventTableModel;

import com.google.api.services.calendar.model.Event;

import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * Sends the pending changes of the events window to Google in the background: events marked in
 * the Delete column are deleted, modified events are updated. EventListFrame.workerProgress shows the
 * progress, counts the errors and stops the run.
 */
final class SyncWorker extends SwingWorker<Object, Object[]> {
    private EventListFrame owner;
    private List<EventEditor> events;

    SyncWorker(EventListFrame owner, List<EventEditor> events) {
        this.owner = owner;
        this.events = events;
    }

    public final Object doInBackground() {
        int count = 0;
        for (EventEditor editor : this.events) {
            // Checked before each request, so a cancel takes effect between events and lets the
            // current call finish.
            if (this.isCancelled() || EventListFrame.workerProgress.cancelled) {
                break;
            }

            Event response = null;
            String reason = null;
            String action;
            if (editor.checked) {
                action = "Deleted";
                // A null reason counts as success; any other text is logged as the cause.
                reason = CalendarManager.deleteEvent(editor);
            } else {
                action = "Updated";
                response = CalendarManager.updateEvent(editor.calendarId, editor.event.getId(), editor.event, editor.attendeesEdited);
                if (response == null) {
                    reason = "error";
                }
            }

            ++count;
            String line = (reason == null ? action : "Not " + action.toLowerCase() + " (" + reason + ")") + ": '" + editor.event.getSummary() + "' on " + editor.startKey;
            // Layout read by process: editor, server event or null, log line, running count
            // including failures, and whether the row was deleted.
            this.publish(new Object[]{editor, response, line, count, editor.checked && reason == null});
        }

        return null;
    }

    protected final void process(List<Object[]> chunks) {
        for (Object[] chunk : chunks) {
            EventEditor editor = (EventEditor) chunk[0];
            Event response = (Event) chunk[1];
            // Only a successful delete drops the row; after a failed delete the row stays in the
            // table.
            if ((Boolean) chunk[4]) {
                CalendarManager.removeEvent(editor);
                CalendarManager.removeFromEventList(editor);
            } else if (response != null) {
                // The server's answer becomes the new baseline.
                editor.setEvent(response);
                editor.updateStartKey(response);
                editor.updateEndKey(response);
                editor.setPendingEvent(response);
                editor.attendeesEdited = false;
            }

            this.owner.logArea.append(chunk[2] + "\n");
            if (MellaNor.debugMode) MellaNor.logger.log(Level.INFO, (String) chunk[2]);
            EventListFrame.workerProgress.updateProgress((Integer) chunk[3]);
        }
        this.owner.eventTable.repaint();
        this.owner.refreshCounters();
    }

    public final void done() {
        ProgressDialog dialog = EventListFrame.workerProgress;
        dialog.dispose();
        ((DefaultEventTableModel) this.owner.eventTable.getModel()).fireTableDataChanged();
        this.owner.applyFilters();
        this.owner.refreshCounters();
        // For example 'Sync done: 3 / 4 (1 errors)'; synced and errorCount are kept by the
        // progress dialog.
        String summary = (this.isCancelled() ? "Sync stopped: " : "Sync done: ") + dialog.synced + " / " + this.events.size() + " (" + dialog.errorCount + " errors)";
        this.owner.logArea.append(summary + "\n");
        if (MellaNor.debugMode) MellaNor.logger.log(Level.INFO, summary);
        this.owner.logArea.setCaretPosition(this.owner.logArea.getDocument().getLength());
    }
}
