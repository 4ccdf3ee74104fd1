/*
 * Enables look-and-feel window decorations before the main window is built, since they affect only
 * windows created afterwards, then centers and shows it with its close handler attached.
 */
package mellanor;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class ToolkitLauncher implements Runnable {
    ToolkitLauncher() {
    }

    @Override
    public final void run() {
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        MellaNor mellaNor = new MellaNor();
        mellaNor.setLocationRelativeTo(null);
        mellaNor.addWindowListener(new ToolkitWindowCloser(this));
        mellaNor.setVisible(true);
    }
}
