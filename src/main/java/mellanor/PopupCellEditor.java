package mellanor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Popup-editor wrapper for Table cells in JTable. On activation, this starts a
 * TextEditDialog which shows a larger text area for easier editing of long values.
 * 
 */
public final class PopupCellEditor extends DefaultCellEditor implements TableCellEditor
{
	/**
	 * Edits started by a key press are refused when Ctrl, Meta or the Windows key is involved, so
	 * shortcuts do not open the popup.
	 */
	@Override
	public final boolean isCellEditable(EventObject anEvent)
	{
	    if (anEvent instanceof KeyEvent) 
	    {
			KeyEvent keyEvent = (KeyEvent) anEvent;
		
			int modifiers = keyEvent.getModifiersEx();
	        // Check for Ctrl
			if ((modifiers & InputEvent.CTRL_DOWN_MASK) != 0) 
			{ 
	        	return false; 
	        }
			// Check for Meta
	        if ((keyEvent.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0) 
	        { 
	        	return false; 
	        }
	        // Check for the Windows key
	        if (keyEvent.getKeyCode() == KeyEvent.VK_WINDOWS) 
	    	{
	    		return false;
	    	}
	        return true;
	    }
	    return super.isCellEditable(anEvent);
	}
	
	/**
	 * The dialog used for editing the cell value.
	 */
	TextEditDialog editorDialog;
	
	/**
	 * Clicking on the cell opens up the dialog window for editing. <code>getCellEditorValue</code>
	 * always returns the latest edited value.
	 */
	String value = "";
	
	/**
	 * Display button used when the cell is not being edited. Clicking on 
	 * the button for the cell results in a dialog being open for editing that cell.
	 * 
	 * The button occupies the entire cell and has the same background colour as the rest
	 * of the cell, so the button appears totally like a normal unselected cell until 
	 * clicked.
	 */
	JButton displayButton;
	
	/**
	 * Constructs a new instance of <code>PopUpCellEditor</code>. The <code>label</code>
	 * parameter specifies the label that is shown on the popup window (along with the 
	 * text "Edit ") by the editor. Only one instance per column is necessary.
	 * 
	 * @param label Label to show on popup window
	 */
	public PopupCellEditor(String label)
	{
		super(new JTextField());
		// Two clicks are needed to start an edit with the mouse.
		this.setClickCountToStart(2);
		
		// Create display button
		displayButton = new JButton();
		displayButton.setBackground(Color.white);
		displayButton.setBorderPainted(false);
		displayButton.setContentAreaFilled(false);
		displayButton.setFocusable(false);
		
		// Create and configure dialog
		editorDialog = new TextEditDialog(this, label);
	}		
		
	/* TableCellEditor */
	
	public final Component getTableCellEditorComponent(JTable table, Object value, 
										boolean isSelected, int row, int col)
	{
		// Invoke task in AWT event dispatcher thread
	    SwingUtilities.invokeLater(new ShowEditorTask(this));
		
		// Store current value and return display button
		this.value = value.toString();
		displayButton.setText(this.value);
	
		return displayButton;
	}

	/* CellEditor */
	public final Object getCellEditorValue()
	{
		return value;
	}
}
