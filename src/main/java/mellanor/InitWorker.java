package mellanor;

import javax.swing.SwingWorker;

/**
 * Fetches the events of the selected calendars and marks duplicates in the background, then
 * enables the window as connected.
 */
final class InitWorker extends SwingWorker {
    private MellaNor toolkit;

    InitWorker(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final Object doInBackground() {
        CalendarManager.fetchEvents();
        DuplicateMarker.markDuplicateEvents();
        return null;
    }

    @Override
    public final void done() {
        this.toolkit.setEnabled(true);
        // Connect is disabled and disconnect enabled because the account is connected.
        this.toolkit.connectButton.setEnabled(false);
        this.toolkit.disconnectButton.setEnabled(true);
        this.toolkit.onDownloadFinished();
    }
}
