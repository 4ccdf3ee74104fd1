package mellanor;

/**
 * Plain holder for a calendar: its id as key, its name as value, a position, and a nullable
 * read-only flag.
 */
public final class CalendarEntry
{
	/**
	 * key must have at least five characters, because the calendar filter takes its first five as
	 * the event prefix.
	 */
	String key;
	String value;
	int index;
	Boolean readOnly;
}
