/*
 * On Enter in the search box, puts the current entry at the top of the box's history, stores up to
 * 20 entries in the settings and reapplies the text filter.
 */
package mellanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

final class FilterEntryKeyListener extends KeyAdapter {
    private EventListFrame owner;

    FilterEntryKeyListener(EventListFrame owner) {
        this.owner = owner;
    }

    public final void keyTyped(KeyEvent event) {
    }

    public final void keyPressed(KeyEvent event) {
    }

    public final void keyReleased(KeyEvent event) {
        if (event.getKeyChar() == '\n') {
            String entry = this.owner.searchBox.getSelectedItem().toString();
            this.owner.searchBox.insertItemAt(entry, 0);
            this.owner.searchBox.setSelectedIndex(0);
            // Remember at most the 20 most recent filter strings.
            String[] history = new String[this.owner.searchBox.getModel().getSize() <= 20 ? this.owner.searchBox.getModel().getSize() : 20];

            for (int i = 0; i < history.length; ++i) {
                history[i] = this.owner.searchBox.getModel().getElementAt(i).toString();
            }

            MellaNor.getSettings().setString("filterStrings", Arrays.toString(history));
            try {
                // A failed save is ignored; the history stays in the settings map in memory.
                MellaNor.getSettings().save();
            } catch (java.util.prefs.BackingStoreException e) {
            }
            this.owner.applyTextFilter();
        }
    }
}
