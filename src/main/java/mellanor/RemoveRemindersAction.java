/*
 * Action handler that ignores the event's details and forwards the request to removeReminders on
 * its stored EventListFrame.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveRemindersAction implements ActionListener
{
  private EventListFrame mainWindow;

  RemoveRemindersAction(EventListFrame mainWindow)
  {
    this.mainWindow = mainWindow;
  }

  @Override
  public final void actionPerformed(ActionEvent ae)
  {
    mainWindow.removeReminders();
  }
}
