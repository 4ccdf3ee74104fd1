/*
 * Action listener that invokes the static MellaNor.openWebsite routine whenever its button or menu
 * item fires.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenWebsiteAction implements ActionListener {
    private MellaNor toolkit;

    OpenWebsiteAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        MellaNor.openWebsite();
    }
}
