package mellanor;

/**
* A simple interface to apply the settings when they are saved, allowing Windows to listen for when they are saved and
* then refresh their own variables
*/
public interface SettingsApplier
{
	public void apply(PreferenceSettings settings);
}
