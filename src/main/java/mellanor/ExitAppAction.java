/*
 * Action listener that calls the static MellaNor.exitApp routine for each event it receives.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAppAction implements ActionListener {
    private MellaNor toolkit;

    ExitAppAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        MellaNor.exitApp();
    }
}
