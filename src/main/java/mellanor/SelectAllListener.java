/*
 * Builds a single selection interval spanning the whole event table whenever its action fires.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;

/**
 * Select All action.
 * Selects all rows in the event table.
 */
final class SelectAllListener implements ActionListener
{
  private EventListFrame mainWindow;

  SelectAllListener(EventListFrame mainWindow_)
  {
    mainWindow = mainWindow_;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    ListSelectionModel selectionModel = mainWindow.eventTable.getSelectionModel();
    // The end is the row count minus one, so a table showing five rows is selected as 0 to 4.
    selectionModel.setSelectionInterval(0, mainWindow.eventTable.getRowCount() - 1);
  }
}
