/*
 * Unlike most forwarders here, it passes the ActionEvent itself on to the owning frame's
 * onOpenSettings.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSettingsListener implements ActionListener
{
    private EventListFrame owner;
    
    OpenSettingsListener(EventListFrame frame)
    {
        this.owner = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        this.owner.onOpenSettings(event);
    }
}
