package mellanor;

/**
 * Saves column layout, then window state, for the owning frame.
 */
final class RefreshTask implements Runnable
{
    private EventListFrame owner;
    
    RefreshTask(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void run()
    {
        this.owner.saveColumnLayout();
        this.owner.saveWindowState();
    }
}
