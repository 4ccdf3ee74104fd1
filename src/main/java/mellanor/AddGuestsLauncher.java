/*
 * Runnable that builds the guests dialog on a new frame, shows it, and ends the process once it
 * closes.
 */
package mellanor;

import javax.swing.JFrame;

final class AddGuestsLauncher implements Runnable {
    AddGuestsLauncher() {
    }

    @Override
    public final void run() {
        AddGuests addGuests = new AddGuests(new JFrame(), true);
        addGuests.addWindowListener(new WindowCloseExitAdapter(this));
        addGuests.setVisible(true);
    }
}
