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
        owner.searchText = "copy";
        String selectedItem = owner.destinationCombo.getSelectedItem().toString();
        // Index 1 of visibilityCombo sets accepted to true. Every other index sets it to false.
        owner.accepted = owner.visibilityCombo.getSelectedIndex() == 1;

        // Matches by display name. If several calendars share a name, the last match wins.
        for (SettingEntry destination : CalendarManager.getCalendarEntries()) {
            if (destination.value.equals(selectedItem)) {
                owner.destinationName = destination.key;

            }
        }

        // The stored destination changes only when destinationName is set.
        if (owner.destinationName != null) {
            MellaNor.getSettings().setString("copyMoveDestCalId", owner.destinationName);
        }

        MellaNor.getSettings().setBoolean("copyMoveSameAsSource", owner.sameAsSourceBox.isSelected());

        owner.saveSettings();

        owner.setVisible(false);
    }
}
