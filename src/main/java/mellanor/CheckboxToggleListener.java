/*
 * Keeps the start and end date pickers enabled only while the single-events checkbox is selected,
 * by reading its state again on each action event.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @desc    Enables the date range pickers while the checkbox is selected.
 *
 */
final class CheckboxToggleListener implements ActionListener
{
    private MellaNor toolkit;


    CheckboxToggleListener( MellaNor toolkit )
    {
        this.toolkit = toolkit;
    }


    @Override
    public final void actionPerformed( ActionEvent event )
    {
        toolkit.startDatePicker.setEnabled(toolkit.singleEventsCheck.isSelected());
        toolkit.endDatePicker.setEnabled(toolkit.singleEventsCheck.isSelected());
    }


}
