package mellanor;

import javax.swing.JFrame;

//Runnable that creates and shows RemoveGuests dialog
final class RemoveGuestsLauncher implements Runnable
{
    @Override
    public final void run()
    {
        // A throwaway JFrame is the owner. Modal true makes setVisible block until the dialog
        // closes.
        final RemoveGuests rg=new RemoveGuests(new JFrame(), true);//create dialog
        // Closing this standalone dialog ends the whole JVM.
        rg.addWindowListener(new ExitOnCloseAdapter(this));//exit on close operation
        rg.setVisible(true);//display dialog
    }
}
