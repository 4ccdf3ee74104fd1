/*
 * Focus listener that calls the editor's handleFocusLost whenever the watched component loses
 * focus; gaining focus is ignored.
 */
package mellanor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostAdapter extends FocusAdapter {
    private EventListFrame editor;

    FocusLostAdapter(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final void focusLost(FocusEvent focusEvent) {
        this.editor.handleFocusLost();
    }
}
