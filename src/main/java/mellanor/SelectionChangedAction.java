package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that passes selection-changed handling to the owning frame.
 */
final class SelectionChangedAction implements ActionListener
{
  private EventListFrame mainWindow;
  SelectionChangedAction(EventListFrame mainWindow)
  {
    this.mainWindow = mainWindow;
  }

  @Override
  public final void actionPerformed(ActionEvent ae)
  {
    mainWindow.onInvertSelection();
  }
}
