/*
 * Paints each row of the event table with a background that reflects the state of its EventEditor,
 * looked up in the owner's filteredEvents by row index. State colours apply only to unselected
 * rows, while columns whose name starts with "Colo" can take the event's own colour on any row.
 */
package mellanor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class ColoredEventTable extends JTable {
    private EventListFrame owner;

    ColoredEventTable(EventListFrame owner) {
        this.owner = owner;
    }

    public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        JComponent component = (JComponent) super.prepareRenderer(renderer, row, column);
        EventEditor event = this.owner.filteredEvents.get(row);
        // Selected rows keep the renderer's selection colour. Other rows first go back to the
        // table background, because a renderer component can be reused for many cells and would
        // otherwise keep an earlier row's tint. Locked beats checked, which beats the rest. Within
        // the rest, pinned or selected overrides modified or differs, so a modified, pinned event
        // shows teal.
        if (!this.isRowSelected(row)) {
            component.setBackground(this.getBackground());
            if (event.locked) {
                component.setBackground(EventListFrame.greenTint());
            } else if (event.checked) {
                component.setBackground(EventListFrame.redTint());
            } else {
                if (event.modified) {
                    component.setBackground(EventListFrame.oliveTint());
                } else if (event.differsFromOriginal) {
                    component.setBackground(EventListFrame.brownTint());
                }

                if (event.pinned) {
                    component.setBackground(EventListFrame.tealTint());
                } else if (event.selected) {
                    component.setBackground(EventListFrame.purpleTint());
                }
            }
        }

        String identifier = this.owner.eventTable.getColumnName(column);
        if (identifier.startsWith("Colo")) {
            // resolveColor may return null, which keeps the background set above; otherwise its
            // first element is decoded as the colour, even on a selected row.
            String[] rgb = EventColors.resolveColor(event);
            if (rgb != null) component.setBackground(Color.decode(rgb[0]));
        }

        return component;
    }
}
