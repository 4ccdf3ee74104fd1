package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * @desc    Listener for disconnect button
 *
 */
final class DisconnectListener implements ActionListener
{
    private MellaNor toolkit;

    DisconnectListener( MellaNor toolkit )
    {
        this.toolkit = toolkit;
    }

    /**
     * Clears the stored credential and the calendar entries first, then empties the calendar and group lists and swaps
     * the enabled state of the connect and disconnect buttons.
     */
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        toolkit.setTitle("Not Connected");
        CalendarManager.clearStore();
        CalendarManager.clearCalendarEntries();
        // Assumes the calendar list uses a DefaultListModel; any other model throws
        // ClassCastException.
        DefaultListModel model = (DefaultListModel) toolkit.calendarList.getModel();
        model.removeAllElements();
        toolkit.groupModel.removeAllElements();
        toolkit.groupCombo.setEnabled(false);
        toolkit.connectButton.setEnabled(true);
        toolkit.disconnectButton.setEnabled(false);
    }
}
