package mellanor;

/**
 * One event label of a calendar: id, display name (may be null) and lower-case background hex.
 */
final class EventLabel
{
	final String id;
	final String displayName;
	/**
	 * Lower case, so compare other hexes with it ignoring case.
	 */
	final String hex;

	EventLabel(String id, String displayName, String hex)
	{
		this.id = id;
		this.displayName = displayName;
		this.hex = hex;
	}
}
