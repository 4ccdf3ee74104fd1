/*
 * Attached to the dialog's purchase button, it calls the static
 * AuthenticationDialog.openBuyNowPage on each action and never reads the dialog it stores.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuyNowListener implements ActionListener
{
    private AuthenticationDialog dialog;
    
    BuyNowListener(AuthenticationDialog authenticationDialog)
    {
        this.dialog = authenticationDialog;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        AuthenticationDialog.openBuyNowPage();
    }
}
