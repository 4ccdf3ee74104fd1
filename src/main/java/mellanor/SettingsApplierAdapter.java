/*
 * Bridges the SettingsApplier interface to the toolkit window, passing each applied settings
 * object to saveOptions.
 */
package mellanor;

final class SettingsApplierAdapter
        implements SettingsApplier {
    private MellaNor toolkit;

    SettingsApplierAdapter(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void apply(PreferenceSettings settings) {
        this.toolkit.saveOptions(settings);
    }
}
