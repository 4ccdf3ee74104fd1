/*
 * Paints each entry of the form's color list in its own color, with text in a contrasting color
 * and a readable label in place of the hex code.
 */
package mellanor;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class ColorCellRenderer extends DefaultListCellRenderer {
    private Map labels;
    private EventFormDialog form;

    ColorCellRenderer(EventFormDialog form, Map labels) {
        this.form = form;
        this.labels = labels;
    }
    
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        // Null and "default" entries keep the standard look. Any other value must be text that
        // Color.decode accepts, such as "#a4bdfc", because it becomes the cell background.
        if ( value != null && !value.toString().equals("default") ) {
            Color hexColor = Color.decode(value.toString());
            setBackground(hexColor);
            setForeground(EventColors.contrastTextColor(hexColor));
            
            // A value with no entry in labels shows its own hex text.
            setText( (String) labels.getOrDefault( value.toString(), value.toString() ) );          
        }
        
        return comp;
    }
}
