/*
 * Action handler that ignores the event's details and simply calls makeTransparent on the
 * EventListFrame it was constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransparentAction implements ActionListener
{
  private EventListFrame mainWindow;

  TransparentAction(EventListFrame mainWindow)
  {
    this.mainWindow = mainWindow;
  }

  @Override
  public final void actionPerformed(ActionEvent ae)
  {
    mainWindow.makeTransparent();
  }
}
