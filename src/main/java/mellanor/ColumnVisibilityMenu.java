package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Right-click menu on a table header that hides and shows columns and saves the hidden model
 * indexes in settings.
 */
public final class ColumnVisibilityMenu extends MouseAdapter implements ActionListener
{
  /**
   * @param tableColumnModel
   * @param columnIndex
   * @return true if columnIndex is visible in tableColumnModel
   */
  private static boolean isColumnVisible(TableColumnModel tableColumnModel, int columnIndex)
  {
    for(int i = 0; i < tableColumnModel.getColumnCount(); i++)
    {
      // Compares model indexes, not view positions, so a column counts as visible even after it
      // has been moved.
      if(tableColumnModel.getColumn(i).getModelIndex() == columnIndex)
      {
        return true;
      }
    }
    return false;
  }

  JTable table;     // Where the drop down menu is located
  /**
   * Must be sorted ascending, because it is searched with Arrays.binarySearch; when null it
   * becomes {0}, so the first model column can never be hidden.
   */
  int[] lockedColumns;  // stores column indices which should remain visible

  public final void mouseReleased(MouseEvent event)
  {
    // Popup triggers come on press on some platforms and on release on others, so all three events
    // are checked.
    showPopupIfTrigger(event);
  }

  public final void mousePressed(MouseEvent event)
  {
    showPopupIfTrigger(event);
  }

  public final void mouseClicked(MouseEvent event)
  {
    showPopupIfTrigger(event);
  }
  
  /**
   * Display the pop up if the event is a trigger event
   * @param event
   */
  void showPopupIfTrigger(MouseEvent event)
  {
    // Wait until the trigger event
    if(event.isPopupTrigger() == false)
    {
      return;
    }
    // Get the resources
    JTableHeader tableHeader = (JTableHeader)event.getComponent();
    JTable table = tableHeader.getTable();
    TableModel tableModel = table.getModel();
    TableColumnModel tableColumnModel = table.getColumnModel();
    // If the user has not manually specified columns to lock before displaying the context menu
    if(lockedColumns == null)
    {
      lockedColumns = new int[]{0};
    }
    // Create the context menu
    JPopupMenu contextMenu = new JPopupMenu();
    // Add a menu item for each table column
    JCheckBoxMenuItem menuItem;
    
    // Columns must be cached before any can be removed, or they could not be restored later.
    cacheColumns();
    for(int tableColumnModelIndex = 0; tableColumnModelIndex < tableModel.getColumnCount(); tableColumnModelIndex++)
    {
      // Create a menu item
      menuItem = new JCheckBoxMenuItem(tableModel.getColumnName(tableColumnModelIndex));
      // Set the menu item state
      boolean columnIsVisible = isColumnVisible(tableColumnModel, tableColumnModelIndex);
      menuItem.setSelected(columnIsVisible);
      // Determine whether the menu item is enabled
      menuItem.setEnabled(Arrays.binarySearch(lockedColumns, tableColumnModelIndex) < 0);
      // Store the column index
      menuItem.putClientProperty("ColumnIndex", tableColumnModelIndex);
      // Setup our event listener
      menuItem.addActionListener(this);
      // Add the menu item to the context menu
      contextMenu.add(menuItem);
    }
    // Display the context menu
    contextMenu.show(tableHeader, event.getX(), event.getY());
  }

  //stores data required to quickly add and remove columns at runtime
  private Map removedColumns = null;

  /**
   * Captures each TableColumn once, on first use, while every model column is still in the column
   * model. If a column were already hidden at that moment, getColumn would fail or cache the wrong
   * column.
   */
  void cacheColumns()
  {
    TableModel tableModel = table.getModel();
    TableColumnModel tableColumnModel = table.getColumnModel();
    if(removedColumns == null)
    {
      removedColumns = new HashMap();
      for(int tableColumnModelIndex = 0; tableColumnModelIndex < tableModel.getColumnCount(); tableColumnModelIndex++)
      {
        TableColumn cachedColumn = tableColumnModel.getColumn(tableColumnModelIndex);
        // Store the column for later use
        removedColumns.put(tableColumnModelIndex, cachedColumn);
      }
    }    
  }
  
/**
 * Static, so it is shared by every instance; it holds Integer model indexes of the hidden columns
 * in the order they were hidden.
 */
static List hiddenColumnIndexes = new ArrayList(); 
  public static int[] getHiddenColumns()
  {
	  int[] arr = new int[hiddenColumnIndexes.size()];
	  for (int i=0; i<arr.length; i++)
		  arr[i] = (Integer) hiddenColumnIndexes.get(i);

	  return arr;
  }
  
  /**
   * Event handler called when a user selects an item from the context menu
   */
  public final void actionPerformed(ActionEvent event)
  {
	cacheColumns();
    // Get the resources
    JMenuItem menuItem = (JMenuItem)event.getSource();
    // Model index stored on the menu item when it was built; it is boxed, which decides which
    // List.remove overload runs below.
    Integer columnIndex = (Integer)menuItem.getClientProperty("ColumnIndex");
    TableColumnModel tableColumnModel = table.getColumnModel();

    if(menuItem.isSelected() == false)
    {
      // User has deselected the column; remove it from the table
      TableColumn tableColumn;
      for(int index = 0; index < tableColumnModel.getColumnCount(); index++)
      {
        tableColumn = tableColumnModel.getColumn(index);
        if(tableColumn.getModelIndex() == columnIndex.intValue())
        {
          tableColumnModel.removeColumn(tableColumn);
          hiddenColumnIndexes.add(tableColumn.getModelIndex()); 
          break;
        }
      }
    }
    else
    {
      // User has selected the column; add it to the table
    	    	
      table.addColumn((TableColumn)removedColumns.get(columnIndex));
      // Integer argument, so this calls remove(Object), removing the value and not the element at
      // that position.
      hiddenColumnIndexes.remove(columnIndex);
      
      //Now we need to reposition the column at its original position
      int lowerIdx = Integer.MIN_VALUE, upperIdx = Integer.MAX_VALUE;
      
      TableColumn curCol;

      //Find the nearest visible neighbours by model index; the newly added column is the last one
      for(int c = 0; c < table.getColumnCount()-1; ++c)
      {
    	  curCol = tableColumnModel.getColumn(c);
    	  if(columnIndex > curCol.getModelIndex())
    		  lowerIdx = Math.max(lowerIdx, curCol.getModelIndex());				//get the largest lower:: these will be lesser than columnIndex
    	  if(columnIndex < curCol.getModelIndex())
    		  upperIdx = Math.min(upperIdx, curCol.getModelIndex());				//get the smallest upper:: these will be greater than columnIndex
      }
      
      int toInsertIdx;
      // Example: restoring model 3 while 1 and 5 are visible gives lower 1, so the column goes
      // just right of model 1's view slot.
      if(lowerIdx != Integer.MIN_VALUE)		//there are columns on the left
    	  toInsertIdx = table.convertColumnIndexToView(lowerIdx)+1;
      else
    	  toInsertIdx = table.convertColumnIndexToView(upperIdx);
 
      table.moveColumn(table.getColumnCount()-1, toInsertIdx);
    }
    
    // Saved as text such as "[2, 4]".
    MellaNor.getSettings().setString("hiddenColumns", Arrays.toString(getHiddenColumns()));

    try {
		MellaNor.getSettings().save();
	} catch (BackingStoreException e) { }
      
  }

  public ColumnVisibilityMenu(JTable table)
  {
    this.table = table;
    table.getTableHeader().addMouseListener(this);
  }
}
