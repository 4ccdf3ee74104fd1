/*
 * Action listener forwarding each event to onFetchClicked, the same call a double-click on the
 * calendar list makes.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FetchAction implements ActionListener {
    private MellaNor toolkit;

    FetchAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        this.toolkit.onFetchClicked();
    }
}
