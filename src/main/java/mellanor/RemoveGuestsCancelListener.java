package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Cancels the RemoveGuests dialog on clicking cancel
final class RemoveGuestsCancelListener implements ActionListener
{
    private RemoveGuests guests=null;//reference to remove guests dialog
    //Sole constructor
    RemoveGuestsCancelListener(RemoveGuests guest)
    {
        guests=guest;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Callers read confirmed after the modal dialog returns, so it must be cleared before
        // hiding.
        guests.confirmed=false;
        guests.setVisible(false);
    }
}
