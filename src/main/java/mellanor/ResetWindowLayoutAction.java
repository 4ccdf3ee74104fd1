/*
 * Action listener that calls the static MellaNor.resetWindowLayout routine each time its menu item
 * or button fires.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetWindowLayoutAction implements ActionListener {
    private MellaNor toolkit;

    ResetWindowLayoutAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent AE) {
        MellaNor.resetWindowLayout();
    }
}
