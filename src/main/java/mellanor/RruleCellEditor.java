package mellanor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

//RruleCellEditor implements custom celleditor for cell to hold rrule
public final class RruleCellEditor extends DefaultCellEditor implements TableCellEditor 
{
    /**
     * Holds the rule while editing. The table reads it through getCellEditorValue after the dialog
     * closes.
     */
    String value="";//store the rrule string
    RruleCellDialog dialog;//reference to related dialog
    
    //editor simply displays a click button
    private JButton button;

    //sole constructor
    public RruleCellEditor()
    {
        super(new JTextField());
        // Two clicks are required, so a single click only selects the cell without opening the
        // dialog.
        setClickCountToStart(2);//start editing with double mouse click

        button=new JButton();
        button.setBackground(Color.white);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        // The button only displays the value. Its content and border are not painted, and it takes
        // no focus, so it looks like plain cell text.
        button.setFocusable(false);

        // One dialog is built per editor and reused for every cell edit.
        dialog=new RruleCellDialog(this);
        dialog.setResizable(false);
    }

    @Override
    public final Object getCellEditorValue()
    {
        //return whatever was edited by user
        return value;
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object 
    newValue, boolean isSelected, int row, int column)
    {
        //display dialog later on the event dispatch thread
        SwingUtilities.invokeLater(new EditorStartTask(this));
        // newValue must not be null, or toString throws. Non-string values are stored in their
        // string form.
        value=newValue.toString();//read the cell value
        button.setText(value);//display text on button
        return button;
    }  
}
