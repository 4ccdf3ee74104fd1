/*
 * Opens the repeat-rule input dialog for the first selected event, seeded with that event's
 * current rule, or shows a warning when no row is selected.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class EditRepeatRuleAction implements ActionListener
{
  private EventListFrame mainWindow;

  EditRepeatRuleAction(EventListFrame mainWindow_)
  {
    mainWindow = mainWindow_;
  }

  @Override
  public final void actionPerformed(ActionEvent ev)
  {
    if(mainWindow.eventTable.getSelectedRow() < 0)
    {
      // No event selected; inform the user if warnings are enabled
      if(MellaNor.getSettings().getBoolean("showWarnings", true))
      {
        NoEventsDialog dialog = new NoEventsDialog(new JFrame(), true);
        dialog.setLocationRelativeTo(mainWindow);
        dialog.setVisible(true);
      }
      return;
    }
    // Pick first selected row, present existing RRULE and open RRULE editor
    int[] selectedRows = mainWindow.eventTable.getSelectedRows();
    if(selectedRows.length == 0)
      return;
    // The table's row index is used directly as the index into filteredEvents, so the two must
    // list events in the same order.
    EventEditor selectedEvent = mainWindow.filteredEvents.get(selectedRows[0]);
    String initialRrule = selectedEvent.getRecurrenceRule();
    // A missing rule becomes an empty string so the dialog always receives text.
    if(initialRrule == null)
      initialRrule = "";

    RruleInputDialog dialog = new RruleInputDialog(mainWindow, initialRrule);
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }
}
