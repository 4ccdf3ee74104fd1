/*
 * A Runnable that saves the frame's column layout and then its window state, in that order.
 */
package mellanor;

final class SaveLayoutTask implements Runnable
{
    private EventListFrame owner;
    
    SaveLayoutTask(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void run()
    {
        this.owner.saveColumnLayout();
        this.owner.saveWindowState();
    }
}
