package mellanor;

//Shows the rrule dialog with the current cell value, then stops editing
final class EditorStartTask implements Runnable
{
    private RruleCellEditor editor;//reference to related editor
    //sole constructor
    EditorStartTask(RruleCellEditor edit)
    {
        editor=edit;
    }
    @Override
    public final void run()
    {
        // The modal setVisible call blocks until the dialog hides. Only after that does
        // stopCellEditing commit editor.value, which Ok may have replaced.
        RruleCellDialog dialog=editor.dialog;
        String currentVal=editor.value;
        dialog.ruleArea.setText(currentVal);
        // All text is selected so typing replaces the old rule.
        dialog.ruleArea.selectAll();
        dialog.ruleArea.requestFocusInWindow();
        editor.dialog.setLocationRelativeTo(null);
        editor.dialog.setVisible(true);
        // Cancel and Escape leave value unchanged, so the cell keeps its old rule.
        editor.stopCellEditing();
    }
}
