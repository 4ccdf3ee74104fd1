/*
 * Action listener that calls loadSelectedGroup on the toolkit window for each event, ignoring the
 * event's source and command.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadSelectedGroupAction implements ActionListener {
    private MellaNor toolkit;

    LoadSelectedGroupAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        this.toolkit.loadSelectedGroup();
    }
}
