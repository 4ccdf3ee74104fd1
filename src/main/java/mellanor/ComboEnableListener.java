/*
 * Sets the enabled state of the frame's two date pickers from the date-between combo's selected
 * index, and never disables the start picker.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboEnableListener implements ActionListener
{
    private EventListFrame frame;
    
    ComboEnableListener(EventListFrame frame)
    {
        this.frame = frame;
    }
    
    public final void actionPerformed(final ActionEvent event)
    {
        // Indices 0 and 3 enable both pickers, while 1 and 2 disable only the end picker. Any
        // other index, such as -1 when nothing is selected, changes neither picker.
        switch (frame.dateBetweenCombo.getSelectedIndex())
        {
            case 0:
            {
                frame.startDatePicker.setEnabled(true);
                frame.endDatePicker.setEnabled(true);
                break;
            }
            case 1:
            {
                frame.startDatePicker.setEnabled(true);
                frame.endDatePicker.setEnabled(false);
                break;
            }
            case 2:
            {
                frame.startDatePicker.setEnabled(true);
                frame.endDatePicker.setEnabled(false);
                break;
            }
            case 3:
            {
                frame.startDatePicker.setEnabled(true);
                frame.endDatePicker.setEnabled(true);
                break;
            }
        }
    }
}
