/*
 * Copies the find-and-replace dialog's widget states into its public fields and sets result to
 * "ok", so the caller of the modal dialog finds the user's choices once it returns.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//FindReplaceOkListener implements action when user clicks ok
final class FindReplaceOkListener implements ActionListener
{
    private FindReplaceDialog dialog=null;//reference to class
    //Sole constructor
    FindReplaceOkListener(FindReplaceDialog frd)
    {
        dialog=frd;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.result = "ok";
        dialog.searchText=dialog.searchField.getText();
        dialog.replaceText=dialog.replaceField.getText();
        dialog.caseSensitive=dialog.caseSensitiveBox.isSelected();
        dialog.matchWholeWord=dialog.wholeWordBox.isSelected();
        dialog.useRegex=dialog.useRegexBox.isSelected();
        // Stores the visible text of the chosen entry, one of the three strings set in the dialog.
        dialog.scope=dialog.scopeCombo.getSelectedItem().toString();
        dialog.matchTitles=dialog.titlesBox.isSelected();
        dialog.matchDescriptions=dialog.descriptionsBox.isSelected();
        dialog.matchLocations=dialog.locationsBox.isSelected();
        // Hiding comes last, so every field is written before the modal show returns to its
        // caller.
        dialog.setVisible(false);
    }
}
