package mellanor;

/**
 * Plain holder for a setting: key, value, position, and a nullable enabled flag.
 */
public final class SettingEntry
{
	String key;
	String value;
	int index;
	Boolean enabled;
}
