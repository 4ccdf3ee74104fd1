package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @desc    No Operation
 *
 * Listener that does nothing when the action fires.
 *
 */
final class NoOpListener implements ActionListener
{
    private MellaNor toolkit;

    NoOpListener( MellaNor toolkit )
    {
        this.toolkit = toolkit;
    }

    /**
     * Deliberately does nothing.
     */
    @Override
    public final void actionPerformed(ActionEvent event)
    {
    }


}
