package mellanor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Task run in the AWT event dispatcher thread. Shows the editor dialog window 
 * and ends cell editing. 
 */
final class ShowEditorTask implements Runnable
{
	/**
	 * Places the modal dialog next to the cell, keeps it on screen and ends editing once the
	 * dialog is closed.
	 */
	private PopupCellEditor editor;
	
	ShowEditorTask(PopupCellEditor editor)
	{
		this.editor = editor;
	}
	
	/* Runnable */
	
	public final void run()
	{
		// Configure dialog
		TextEditDialog dialog = editor.editorDialog;
		String value = editor.value;
		
		dialog.textArea.setText(value);
		dialog.textArea.setCaretPosition(value.length());
				
		// Show dialog in position of table cell
		Point point = editor.displayButton.getLocationOnScreen();		
		Point newPoint = new Point(point);
			
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
        int screenHeight = (int)d.getHeight();
        int screenWidth = (int)d.getWidth();
        		
	    // Moves the dialog left by the amount it would overhang the right edge; for a 300-wide
	    // dialog at x=1800 on a 1920 screen, x becomes 1620.
	    if ((screenWidth-point.x)<editor.editorDialog.getWidth())
	    {
	    	newPoint.x = point.x - (editor.editorDialog.getWidth() - (screenWidth-point.x));
	    }
	    
	    if ((screenHeight-point.y)<editor.editorDialog.getHeight())
	    {
	    	newPoint.y = point.y - (editor.editorDialog.getHeight() - (screenHeight-point.y));
	    }
	    
	    editor.editorDialog.setLocation(newPoint.x, newPoint.y);
	    
		// Modal, so this call blocks until the dialog is hidden; stopCellEditing then commits
		// editor.value.
		editor.editorDialog.setVisible(true);
			
		// Signal data entry completed
		editor.stopCellEditing();
	}
}
