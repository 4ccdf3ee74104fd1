package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button action listener for authentication dialog.
 * Saves form values and marks dialog as ready.
 */
final class DialogOkListener implements ActionListener 
{
    private AuthenticationDialog dialog;
    
    DialogOkListener(AuthenticationDialog dialog) 
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Values are trimmed, so leading and trailing spaces are never saved.
        dialog.savedEmail = dialog.emailField.getText().trim();
        dialog.savedInvoiceId = dialog.invoiceField.getText().trim();
        dialog.pendingFlag = dialog.rememberCheckBox.isSelected();
        // Set before hiding, so code waiting on a modal dialog sees the flag once setVisible
        // returns.
        dialog.detailsLoaded = true;
        dialog.setVisible(false);
    }
}
