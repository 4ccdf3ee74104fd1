package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//SetGuests cancels on clicking cancel
final class SetGuestsCancelListener implements ActionListener
{
    private SetGuests dialog=null;//reference to set guests dialog
    //Sole constructor
    SetGuestsCancelListener(SetGuests dlg)
    {
        dialog=dlg;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // confirmed is cleared before hiding so the caller, resuming after the modal call, sees a
        // cancel.
        dialog.confirmed=false;
        dialog.setVisible(false);
    }
}
