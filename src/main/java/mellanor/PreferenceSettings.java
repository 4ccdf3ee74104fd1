package mellanor;

/**
* Preferences read from the PreferencesStore.
*/
public final class PreferenceSettings
{
	/**
	* Whether to match titles or not when finding duplicates.
	*/
	boolean matchTitle;
	
	/**
	* Whether to match descriptions or not when finding duplicates.
	*/
	boolean matchDescription;
	
	/**
	* Whether to match locations or not when finding duplicates.
	*/
	boolean matchLocation;
	
	/**
	* Whether to match start and end times or not when finding duplicates.
	*/
	boolean matchStart;
	
	/**
	* Whether to match guests or not when finding duplicates.
	*/
	boolean matchGCM;
	
	/**
	* Whether to match recurrence rules when finding duplicates.
	*/
	boolean matchRepeatRule;
	
	/**
	* Whether to match busy/free
	*/
	boolean matchBusy;
	
	/**
	* Whether to match private
	*/
	boolean matchPrivate;
	
	/**
	* Whether to match calendar
	*/
	boolean matchCalendar;
	
	/**
	* Whether to show warnings.
	*/
	boolean showWarnings;
	
	/**
	* Whether to show hints
	*/
	boolean showHints;
	
	/**
	* Whether closing the Events window quits
	*/
	boolean closeEventsQuits;
	
	/**
	* Whether to remove the filters during the preview fetch or not
	*/
	boolean previewResetsFilters;
	
	/**
	* Whether to disconnect when quitting
	*/
	boolean disconnectOnQuit;
	
	/**
	* Whether to use HTML in the description.
	*/
	boolean htmlDescription;
	
	/**
	* Sets whether debug mode is on.
	*/
	boolean debugMode;
	
	/**
	* Sets whether to replace a tag when moved to a new calendar
	*/
	boolean replaceTag;
	
	/**
	* Sets the tag string
	*/
	String tagString;
	
	/**
	* Sets the replacement for the tag string
	*/
	String tagReplacement;
	
	/**
	* Sets the preferred Calendar ID, empty if none is chosen.
	*/
	String preferredCalendarId;
	
	/**
	* Sets the theme
	*/
	int theme;
	
	/**
	* Sets the font size
	*/
	int fontSize;
	
	/**
	* Sets the email used for Google Calendar Toolkit
	*/
	String gctEmail;
	
	/**
	* Sets the stored password
	*/
	String password;
	
	/**
	* Sets the relative height for event rows
	*/
	double rowHeight;
	
	/**
	* Sets the whether or not the events table show horizontal dividers
	*/
	boolean showDividers;
	
	/**
	* Sets the whether or not copying an event adds guests
	*/
	boolean copyGuests;
	
	/**
	* Sets the whether or not moving an event adds guests
	*/
	boolean moveGuests;
	
	/**
	* Sets the whether or not the copy and move event will work in any calendar
	*/
	boolean copyMoveAnyCalendar;
	
	/**
	* Constructor used to initialize all values based on what is currently in the PreferencesStore
	*/
	public PreferenceSettings(PreferencesStore store)
	{
		// Each key is read with a default that applies when the store has no value. The
		// duplicate-match flags default to true, except matchCalendar.
		matchTitle = store.getBoolean("dupeMatchTitle", true);
		matchDescription = store.getBoolean("dupeMatchDescription", true);
		matchLocation = store.getBoolean("dupeMatchLocation", true);
		matchStart = store.getBoolean("dupeMatchStart", true);
		matchGCM = store.getBoolean("dupeMatchGCM", true);
		matchRepeatRule = store.getBoolean("dupeMatchRepeatRule", true);
		matchBusy = store.getBoolean("dupeMatchBusy", true);
		matchPrivate = store.getBoolean("dupeMatchPrivate", true);
		matchCalendar = store.getBoolean("dupeMatchCalendar", false);
		showWarnings = store.getBoolean("showWarnings", true);
		showHints = store.getBoolean("showHints", true);
		closeEventsQuits = store.getBoolean("closeEventsQuits", false);
		previewResetsFilters = store.getBoolean("previewResetsFilters", true);
		disconnectOnQuit = store.getBoolean("disconnectOnQuit", false);
		htmlDescription = store.getBoolean("htmlDescription", true);
		debugMode = store.getBoolean("debugMode", false);
		// ResetDefaultsListener sets the theme combo to index 8, not 0, so the two defaults
		// differ.
		theme = store.getInt("theme", 0);
		// The store key is "fontsize" in lower case; it must match the key used when writing.
		fontSize = store.getInt("fontsize", 14);
		copyGuests = store.getBoolean("copyGuests",false);
		moveGuests = store.getBoolean("moveGuests",true);
		copyMoveAnyCalendar = store.getBoolean("copyMoveAnyCalendar",false);
		rowHeight = store.getDouble("rowHeight", 1.6d);
		showDividers = store.getBoolean("showDividers", true);
		
		// Both default to empty strings when not set.
		gctEmail = store.getString("GCTEmail", "");
		password = store.getString("Password", "");
		
		preferredCalendarId = store.getString("preferredCalID", "");
		// The result is discarded, so no field holds the reminders setting.
		store.getString("setCustomRemindersJSON", "[{ 'method': 'popup', 'minutes': 10 }]");
		
		replaceTag = store.getBoolean("replaceTag", true);
		// The tag is replaced when an event is moved to another calendar and replaceTag is true.
		tagString = store.getString("tagString", "<>");
		tagReplacement = store.getString("tagReplacement", "<+>");
	}
	
}
