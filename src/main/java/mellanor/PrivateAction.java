/*
 * Action handler that ignores the event's details and simply calls makePrivate on the
 * EventListFrame it was constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrivateAction implements ActionListener
{
  private EventListFrame mainWindow;

  PrivateAction(EventListFrame mainWindow)
  {
    this.mainWindow = mainWindow;
  }

  @Override
  public final void actionPerformed(ActionEvent ae)
  {
    mainWindow.makePrivate();
  }
}
