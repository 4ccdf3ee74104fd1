/*
 * Action listener that calls the static MellaNor.resetAllDataAndExit routine each time its menu
 * item fires.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAllDataAction implements ActionListener {
    private MellaNor toolkit;

    ResetAllDataAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        MellaNor.resetAllDataAndExit();
    }
}
