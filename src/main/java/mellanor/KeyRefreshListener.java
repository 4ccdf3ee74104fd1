/*
 * Refreshes the window's counters and its Visible and Selected labels after every key release, and
 * on Backspace also toggles the selected rows and resets the selection.
 */
package mellanor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ListSelectionModel;

final class KeyRefreshListener implements KeyListener
{
  private EventListFrame mainWindow;

  KeyRefreshListener(EventListFrame mainWindow_)
  {
    mainWindow = mainWindow_;
  }

  @Override
  public final void keyTyped(KeyEvent e) {}
  @Override
  public final void keyPressed(KeyEvent e) {}
  @Override
  public final void keyReleased(KeyEvent e)
  {
    mainWindow.refreshCounters();
    mainWindow.visibleLabel.setText("Visible: " + mainWindow.eventTable.getRowCount());
    mainWindow.selectedLabel.setText("Selected: " + mainWindow.eventTable.getSelectedRowCount());
    // The labels are set before this branch, so after Backspace they still show the counts from
    // before the toggle and reselection.
    if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
    {
      mainWindow.toggleSelectedRows();
      ListSelectionModel selectionModel = mainWindow.eventTable.getSelectionModel();
      selectionModel.setSelectionInterval(0, mainWindow.eventTable.getRowCount() - 1);
      EventListFrame.invertSelection(mainWindow.eventTable);
    }
  }
}
