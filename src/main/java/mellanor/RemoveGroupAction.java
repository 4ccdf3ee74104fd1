/*
 * Action listener that calls removeGroup on the toolkit window each time its button or menu item
 * fires.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveGroupAction implements ActionListener {
    private MellaNor toolkit;

    RemoveGroupAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        this.toolkit.removeGroup();
    }
}
