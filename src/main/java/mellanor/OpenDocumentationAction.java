/*
 * Action listener that invokes the static MellaNor.openDocumentation routine each time its menu
 * item or button fires.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDocumentationAction
        implements ActionListener {
    private MellaNor toolkit;

    OpenDocumentationAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        MellaNor.openDocumentation();
    }
}
