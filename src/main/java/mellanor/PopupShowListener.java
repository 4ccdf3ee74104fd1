/*
 * Opens the frame's presets popup directly under presetsButton, placing the popup's top-left at
 * the button's bottom-left corner, and does nothing while presetsPopup is null.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupShowListener implements ActionListener
{
    private EventListFrame owner;
    
    PopupShowListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        if (this.owner.presetsPopup != null)
        {
            this.owner.presetsPopup.show(this.owner.presetsButton, 0, this.owner.presetsButton.getHeight());
        }
    }
}
