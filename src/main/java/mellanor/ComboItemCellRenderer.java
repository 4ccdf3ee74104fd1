/*
 * Renders combo box items so popup rows use the list colors of the look and feel, while the closed
 * combo shows the combo's own colors.
 */
package mellanor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

final class ComboItemCellRenderer extends DefaultListCellRenderer {
    private EventListFrame editor;

    ComboItemCellRenderer(EventListFrame editor) {
        this.editor = editor;
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Selected cells keep the selection colors the superclass call set.
        if (isSelected) return this;
        Color foreground;
        Color background;
        // Swing passes index -1 when painting the value shown in the closed combo, and 0 or more
        // for rows in the popup list.
        if (index >= 0) {
            background = UIManager.getColor("List.background");
            foreground = UIManager.getColor("List.foreground");
            // White background and black text are used when the look and feel defines no list
            // colors.
            this.setBackground(background != null ? background : Color.WHITE);
            this.setForeground(foreground != null ? foreground : Color.BLACK);
        } else {
            // The closed combo box shows the item with the combo's own colors.
            JComboBox sourceComboBox = (JComboBox) SwingUtilities.getAncestorOfClass(JComboBox.class, list);
            // When no JComboBox ancestor is found, or either of its colors is null, the colors
            // from the superclass call are kept.
            if (sourceComboBox != null) {
                foreground = sourceComboBox.getForeground();
                background = sourceComboBox.getBackground();
                if (foreground != null) {
                    this.setForeground(foreground);
                }
                if (background != null) {
                    this.setBackground(background);
                }
            }
        }
        return this;
    }
}
