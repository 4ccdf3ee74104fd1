package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//Exit on close by user
final class ExitOnCloseAdapter extends WindowAdapter
{
    /**
     * The launcher reference is kept but unused. Any window this adapter is attached to terminates
     * the application when closed.
     */
    private RemoveGuestsLauncher launcher=null;//reference to Launcher object
    //Sole constructor
    ExitOnCloseAdapter(RemoveGuestsLauncher g)
    {
        launcher=g;
    }
    //exit the application when user closes the dialog
    @Override
    public final void windowClosing(WindowEvent e)
    {
        // The exit happens on windowClosing, before the window is disposed.
        System.exit(0);
    }
}
