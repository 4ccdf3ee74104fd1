/*
 * Action listener that calls the static MellaNor.showUpdates routine each time its menu item or
 * button fires.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowUpdatesAction
        implements ActionListener {
    private MellaNor toolkit;

    ShowUpdatesAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        MellaNor.showUpdates();
    }
}
