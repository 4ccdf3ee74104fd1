/*
 * Handles mouse presses and releases on the event table: a popup trigger or right click selects
 * the row under the pointer and shows the list menu, while a double click on the Start or End
 * column opens the edit dialog. Each press and release ends by refreshing the counters and the
 * Visible and Selected labels.
 */
package mellanor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

final class TableMouseListener implements MouseListener
{
  private EventListFrame mainWindow;

  TableMouseListener(EventListFrame mainWindow_)
  {
    mainWindow = mainWindow_;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {}
  @Override
  public final void mouseEntered(MouseEvent e) {}
  @Override
  public final void mouseExited(MouseEvent e) {}
  @Override
  public final void mousePressed(MouseEvent e)
  {
    // The same test runs on release too, since platforms differ on whether the press or the
    // release is the popup trigger.
    if((e.isPopupTrigger()) || (SwingUtilities.isRightMouseButton(e)))
    {
      int r = mainWindow.eventTable.rowAtPoint(e.getPoint());
      // Right-clicking row 3 selects just 3 to 3; a click below the last row gives -1 and clears
      // the selection instead.
      if((r >= 0) && (r < mainWindow.eventTable.getRowCount()))
      {
        mainWindow.eventTable.setRowSelectionInterval(r, r);
      } else
      {
        mainWindow.eventTable.clearSelection();
      }
      mainWindow.listMenu.show(e.getComponent(), e.getX(), e.getY());
    } else
    {
      int col = mainWindow.eventTable.columnAtPoint(e.getPoint());
      // Only the column's name is checked, so a double click in any other column of the row does
      // nothing.
      if((e.getClickCount() == 2) && ((mainWindow.eventTable.getColumnName(col).equals("Start")) || (mainWindow.eventTable.getColumnName(col).equals("End"))))
      {
        mainWindow.openEditEventDialog();
      }
    }
    mainWindow.refreshCounters();
    mainWindow.visibleLabel.setText("Visible: " + mainWindow.eventTable.getRowCount());
    mainWindow.selectedLabel.setText("Selected: " + mainWindow.eventTable.getSelectedRowCount());
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
    if((e.isPopupTrigger()) || (SwingUtilities.isRightMouseButton(e)))
    {
      int r = mainWindow.eventTable.rowAtPoint(e.getPoint());
      if((r >= 0) && (r < mainWindow.eventTable.getRowCount()))
      {
        mainWindow.eventTable.setRowSelectionInterval(r, r);
      } else
      {
        mainWindow.eventTable.clearSelection();
      }
      mainWindow.listMenu.show(e.getComponent(), e.getX(), e.getY());
    } else
    {
      int col = mainWindow.eventTable.columnAtPoint(e.getPoint());
      if((e.getClickCount() == 2) && ((mainWindow.eventTable.getColumnName(col).equals("Start")) || (mainWindow.eventTable.getColumnName(col).equals("End"))))
      {
        mainWindow.openEditEventDialog();
      }
    }
    mainWindow.refreshCounters();
    mainWindow.visibleLabel.setText("Visible: " + mainWindow.eventTable.getRowCount());
    mainWindow.selectedLabel.setText("Selected: " + mainWindow.eventTable.getSelectedRowCount());
  }
}
