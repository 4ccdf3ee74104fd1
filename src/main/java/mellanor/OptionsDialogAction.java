/*
 * Opens the settings dialog over the toolkit window, filled from the stored preferences.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsDialogAction implements ActionListener {
    private MellaNor toolkit;

    OptionsDialogAction(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        SettingsDialog settingsDialog = new SettingsDialog(toolkit, true);
        settingsDialog.loadSettings(new PreferenceSettings(MellaNor.settings));
        // Changes made in the dialog reach saveOptions through this applier adapter, which is
        // registered before the dialog is shown.
        settingsDialog.addChangeListener(new SettingsApplierAdapter(toolkit));
        settingsDialog.setLocationRelativeTo(toolkit);
        settingsDialog.setVisible(true);
    }
}
