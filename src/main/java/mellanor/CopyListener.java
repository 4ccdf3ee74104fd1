package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyListener implements ActionListener {

    private CopyMoveDialog owner;

    CopyListener(CopyMoveDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Tells the caller that copy, not move, was chosen.
        owner.action = "copy";
        String selectedItem = owner.destinationCombo.getSelectedItem().toString();
        // Index 1 of scopeCombo sets highlightedOnly to true. Every other index sets it to false.
        owner.highlightedOnly = owner.scopeCombo.getSelectedIndex() == 1;

        // Matches by display name. If several calendars share a name, the last match wins.
        for (CalendarEntry destination : CalendarManager.getCalendarEntries()) {
            if (destination.value.equals(selectedItem)) {
                owner.destinationId = destination.key;

            }
        }

        // The stored destination changes only when destinationId is set.
        if (owner.destinationId != null) {
            MellaNor.getSettings().setString("copyMoveDestCalId", owner.destinationId);
        }

        MellaNor.getSettings().setBoolean("copyMoveSameAsSource", owner.sameAsSourceBox.isSelected());

        owner.saveSettings();

        owner.setVisible(false);
    }
}
