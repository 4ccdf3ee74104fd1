package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//FindReplaceCancelListener implements action when user clicks cancel
final class FindReplaceCancelListener implements ActionListener
{
    private FindReplaceDialog dialog=null;//reference to class
    //Sole constructor
    FindReplaceCancelListener(FindReplaceDialog frd)
    {
        dialog=frd;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Only hides the dialog. result stays "" and the other fields keep their earlier values.
        dialog.setVisible(false);
    }
}
