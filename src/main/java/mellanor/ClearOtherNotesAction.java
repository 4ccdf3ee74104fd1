/*
 * Action handler that ignores the event's details and simply calls clearOtherNotes on the
 * EventListFrame it was constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearOtherNotesAction implements ActionListener
{
  private EventListFrame mainWindow;

  ClearOtherNotesAction(EventListFrame mainWindow)
  {
    this.mainWindow = mainWindow;
  }

  @Override
  public final void actionPerformed(ActionEvent ae)
  {
    mainWindow.clearOtherNotes();
  }
}
