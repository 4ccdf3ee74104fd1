package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//rruleCancelAction implements a cancel action for RruleInputDialog class
final class RruleCancelAction extends AbstractAction
{
    /**
     * Shared by Escape in RruleInputDialog. It hides the dialog without clearing the text or
     * updating the owner.
     */
    private RruleInputDialog dialog=null;//reference to dialog
    //sole constructor
    RruleCancelAction(RruleInputDialog dlg)
    {
        super();
        dialog=dlg;
    }
    @Override
    public final void actionPerformed(ActionEvent e) 
    {
        dialog.ruleArea.requestFocusInWindow();
        dialog.setVisible(false);
    }
}
