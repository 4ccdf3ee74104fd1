/*
 * List renderer that draws calendar entries with the default look but forces the look-and-feel
 * selection colors onto selected rows.
 */
package mellanor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

final class CalendarListCellRenderer
        extends DefaultListCellRenderer {
    private MellaNor toolkit;

    CalendarListCellRenderer(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final Component getListCellRendererComponent(JList jList, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass sets the text and default colors; only selected cells are recolored, so
        // unselected ones keep what it chose.
        Component component = super.getListCellRendererComponent(jList, value, index, isSelected, cellHasFocus);
        if (isSelected) {
            component.setBackground(UIManager.getColor("List.selectionBackground"));
            component.setForeground(UIManager.getColor("List.selectionForeground"));
        }
        return component;
    }
}
