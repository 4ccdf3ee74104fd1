package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Cancels the RemoveGuests dialog on clicking cancel
final class RemoveGuestsCancelListener implements ActionListener
{
    private RemoveGuests dialog=null;//reference to remove guests dialog
    //Sole constructor
    RemoveGuestsCancelListener(RemoveGuests dlg)
    {
        dialog=dlg;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Callers read confirmed after the modal dialog returns, so it must be cleared before
        // hiding.
        dialog.confirmed=false;
        dialog.setVisible(false);
    }
}
