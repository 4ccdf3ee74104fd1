/*
 * Action listener that forwards each event to the toolkit window's onConnectClicked handler
 * without reading the event.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectAction implements ActionListener {
    private MellaNor toolkit;

    ConnectAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        this.toolkit.onConnectClicked();
    }
}
