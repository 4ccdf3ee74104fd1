/*
 * On closing the main window, optionally clears CalendarManager's store, saves the settings and
 * ends the process.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.prefs.BackingStoreException;

final class ToolkitWindowCloser extends WindowAdapter {
    @SuppressWarnings("unused")
    private ToolkitLauncher launcher;

    ToolkitWindowCloser(ToolkitLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void windowClosing(WindowEvent windowEvent) {
        // The store is cleared only when the disconnectOnQuit setting is on; it defaults to off.
        if (MellaNor.settings.getBoolean("disconnectOnQuit", false)) {
            CalendarManager.clearStore();
        }
        try {
            // A save failure is logged but does not prevent the exit.
            MellaNor.settings.save();
        } catch (BackingStoreException ex) {
            MellaNor.logger.log(Level.SEVERE, "Error Saving Options", ex);
        }
        System.exit(0);
    }
}
