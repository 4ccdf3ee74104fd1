/*
 * Action handler that ignores the event's details and simply calls makeOpaque on the
 * EventListFrame it was constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpaqueAction implements ActionListener
{
  private EventListFrame mainWindow;

  OpaqueAction(EventListFrame mainWindow)
  {
    this.mainWindow = mainWindow;
  }

  @Override
  public final void actionPerformed(ActionEvent ae)
  {
    mainWindow.makeOpaque();
  }
}
