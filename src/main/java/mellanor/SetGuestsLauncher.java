package mellanor;

import javax.swing.JFrame;

//Runnable that creates and shows SetGuests dialog
final class SetGuestsLauncher implements Runnable
{
    @Override
    public final void run()
    {
        // A throwaway JFrame is the owner. The modal setVisible blocks until the dialog closes.
        final SetGuests sg=new SetGuests(new JFrame(), true);//create dialog
        // Closing this standalone dialog is meant to end the application.
        sg.addWindowListener(new ExitOnCloseListener(this));//exit on close operation
        sg.setVisible(true);//display dialog
    }
}
