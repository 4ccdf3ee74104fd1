/*
 * Runs calendar authorization off the event thread, then restores the connect button and, on
 * success, clears the calendar list, shows the progress dialog and swaps the connect and
 * disconnect buttons. The browser opener is handed straight to CalendarManager.authorize, whose
 * result becomes the worker's value.
 */
package mellanor;

import java.util.logging.Level;

import javax.swing.SwingWorker;

final class AuthorizeWorker extends SwingWorker {
    private MellaNor toolkit;
    private Runnable browserOpener;

    AuthorizeWorker(MellaNor toolkit, Runnable browserOpener) {
        this.toolkit = toolkit;
        this.browserOpener = browserOpener;
    }

    @Override
    protected final Object doInBackground() {
        return CalendarManager.authorize(this.browserOpener);
    }

    @Override
    protected final void done() {
        // The button is reset before the result is read, so it is usable again even when
        // authorization failed.
        this.toolkit.connecting = false;
        this.toolkit.connectButton.setText("Connect to Google Calendar...");
        this.toolkit.connectButton.setToolTipText("Click to Authorize MellaNor Temporary Access to Google Calendar");
        this.toolkit.connectButton.setEnabled(true);
        boolean verified = false;
        try {
            // get rethrows any failure from the background step; it is caught and logged only in
            // debug mode, leaving verified false.
            verified = (boolean) (this.get());
        } catch (Exception ex) {
            if (MellaNor.debugMode) {
                MellaNor.logger.log(Level.SEVERE, "Error during auth", ex);
            }
        }
        if (verified) {
            try {
                toolkit.calendarList.removeAll();
                toolkit.showProgressDialog();
                toolkit.connectButton.setEnabled(false);
                toolkit.disconnectButton.setEnabled(true);
            } catch (Throwable e) {
                if (MellaNor.debugMode) MellaNor.logger.log(Level.SEVERE, "Error during calendar load", e);
            }
        }
        // Status labels are refreshed in every outcome, success or failure.
        toolkit.updateStatusLabels();
    }

}
