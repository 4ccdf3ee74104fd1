/*
 * Window listener that ends the process with status 0 as soon as the guests dialog starts closing;
 * other window events are ignored.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseExitAdapter extends WindowAdapter {
    @SuppressWarnings("unused")
    private AddGuestsLauncher launcher;

    WindowCloseExitAdapter(AddGuestsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void windowClosing(WindowEvent windowEvent) {
        System.exit(0);
    }
}
