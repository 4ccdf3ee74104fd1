/*
 * Handles item-state events for a color chooser dialog by doing nothing, so registering it changes
 * no dialog state.
 */
package mellanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DialogItemListener implements ItemListener {

    private ColorChooserDialog dialog;

    DialogItemListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(final ItemEvent itemEvent) {
    }
}
