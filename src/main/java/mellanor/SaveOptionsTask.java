/*
 * Runnable that writes the settings to their backing store, logging a BackingStoreException
 * instead of letting it propagate.
 */
package mellanor;

import java.util.logging.Level;
import java.util.prefs.BackingStoreException;

final class SaveOptionsTask implements Runnable {
    SaveOptionsTask() {
    }

    @Override
    public final void run() {
        try {
            MellaNor.settings.save();
        } catch (BackingStoreException xcpt) {
            MellaNor.logger.log(Level.SEVERE, "Error Saving Options", xcpt);
        }
    }
}
