/*
 * Whenever the toolkit window is shown, makes the fetch button its default button, so Enter
 * triggers it, and requests keyboard focus for it.
 */
package mellanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DefaultButtonFocusAdapter extends ComponentAdapter {
    private MellaNor toolkit;

    DefaultButtonFocusAdapter(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void componentShown(ComponentEvent componentEvent) {
        this.toolkit.getRootPane().setDefaultButton(this.toolkit.fetchButton);
        this.toolkit.fetchButton.requestFocusInWindow();
    }
}
