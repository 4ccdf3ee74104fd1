/*
 * Action handler that ignores the event's details and simply calls makePublic on the
 * EventListFrame it was constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PublicAction implements ActionListener
{
  private EventListFrame mainWindow;

  PublicAction(EventListFrame mainWindow)
  {
    this.mainWindow = mainWindow;
  }

  @Override
  public final void actionPerformed(ActionEvent ae)
  {
    mainWindow.makePublic();
  }
}
