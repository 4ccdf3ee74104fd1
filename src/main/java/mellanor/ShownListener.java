package mellanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

/**
 * Listener for ComponentShown events.
 * Revalidates the window and resets the divider location
 * whenever the window becomes visible.
 */
final class ShownListener extends ComponentAdapter
{
  /**
   * Reference to the parent EventListFrame window.
   */
  private EventListFrame mainWindow;

  /**
   * Constructs a new ShownListener.
   * @param mainWindow_ Reference to the parent EventListFrame.
   */
  ShownListener(EventListFrame mainWindow_)
  {
    mainWindow = mainWindow_;
  }

  /**
   * Resets the divider location after the component is shown.
   * @param e The ComponentEvent.
   */
  @Override
  public final void componentShown(ComponentEvent e)
  {
    // Deferred to a later turn of the event queue so the layout is redone after the show event has
    // been fully handled.
    SwingUtilities.invokeLater(() -> 
    {
      // Invalidate before validate so the layout is recomputed even if the container was already
      // marked valid.
      mainWindow.invalidate();
      mainWindow.validate();
      mainWindow.resetDividerLocation();
      mainWindow.eventTable.repaint();
    });
  }
}
