package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//RruleDialogCancelAction implements a cancel action for RruleCellDialog class
final class RruleDialogCancelAction extends AbstractAction
{
    /**
     * The editor is stored but not used. Escape just hides the dialog, leaving editor.value as it
     * was.
     */
    private RruleCellEditor editor;//references to editor
    private RruleCellDialog dialog;//references to dialog

    //sole constructor
    RruleDialogCancelAction(RruleCellDialog dlg, RruleCellEditor cellEditor)
    {
        super();
        dialog=dlg;
        editor=cellEditor;
    }
    @Override
    public final void actionPerformed(ActionEvent e) 
    {
        dialog.ruleArea.requestFocusInWindow();
        dialog.setVisible(false);
    }
}
