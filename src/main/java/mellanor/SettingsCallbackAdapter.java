/*
 * Callback that forwards each settings object it handles to the toolkit window's saveOptions
 * method.
 */
package mellanor;

final class SettingsCallbackAdapter
        implements Callback {
    private MellaNor toolkit;

    SettingsCallbackAdapter(MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void handle(PreferenceSettings settings) {
        this.toolkit.saveOptions(settings);
    }
}
