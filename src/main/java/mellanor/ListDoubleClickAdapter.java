/*
 * Mouse listener that treats a double-click as a fetch request by calling onFetchClicked; single
 * and triple clicks do nothing.
 */
package mellanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListDoubleClickAdapter extends MouseAdapter {
    private MellaNor toolkit;

    ListDoubleClickAdapter(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            this.toolkit.onFetchClicked();
        }
    }
}
