/*
 * Wraps one Google Calendar Event with the state a bulk editor needs: its calendar, selection and
 * lock flags, and two snapshots that show whether edits changed it. Each setter first calls
 * ensureSnapshots, so the first edit clones the event into originalEvent and pendingEvent. The
 * setter then changes the live event and calls updateModifiedFlags to compare it against both
 * copies. The find-and-replace helpers build a regex and write their result back through the field
 * setters. equals and hashCode look only at the fields turned on by the dupeMatch settings, so
 * duplicate detection follows user preferences. startKey and endKey hold display text for the
 * first and last day in the default time zone.
 */
package mellanor;

import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.ConferenceData;
import com.google.api.services.calendar.model.ConferenceSolutionKey;
import com.google.api.services.calendar.model.CreateConferenceRequest;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventEditor 
{

    boolean byInterval;
    public boolean checked = false;
    public boolean selected;
    /**
     * True once the live event no longer equals originalEvent, the copy taken just before its
     * first edit.
     */
    boolean differsFromOriginal;
    public boolean pinned;
    public boolean locked;
    Boolean isNew;
    Boolean readOnly;
    boolean shiftEvents = false;
    boolean multipleShift = false;
    int repeatCount = 1;
    int shiftMinutes = 0;
    int shiftHours = 0;
    int shiftMonths = 0;

    DateTime specificDate;

    public String calendarPrefix;
    public Event event;
    String calendarId;
    /**
     * Stays null until ensureSnapshots runs; until then getOriginalEvent falls back to the live
     * event.
     */
    Event originalEvent;
    /**
     * Baseline for the modified flag: a clone taken on the first edit, replaced wholesale by
     * setPendingEvent.
     */
    private Event pendingEvent;
    String calendarName;
    /**
     * True when the live event differs from pendingEvent; setPendingEvent clears it and setChecked
     * and updateModifiedFlags recompute it.
     */
    public boolean modified;
    String destinationId;
    boolean marked;
    boolean attendeesEdited = false;

    int durationDays;
    int durationHours;
    int durationMinutes;
    int specificHour;
    int specificMinute;
    int shiftWeeks;
    int shiftDays;

    Boolean originalTimes;
    Boolean originalDates;
    Boolean originalDurations;
    /**
     * Built at construction and refreshed only through updateStartKey and updateEndKey; setEvent
     * leaves them unchanged.
     */
    String startKey;
    String endKey;

    /* Constructor */
    EventEditor(String calendarId, Event e, Boolean isNew)
    {
        this.readOnly = false;
        this.calendarId = calendarId;
        // calendarId needs at least five characters, or substring throws
        // StringIndexOutOfBoundsException.
        this.calendarPrefix = calendarId.substring( 0, 5 );
        this.calendarName = "";

        // Every entry is scanned, so if several keys match, the last one supplies the name, and
        // any read-only match makes the editor read-only, which in turn makes setChecked ignore
        // changes.
        for( CalendarEntry cE: CalendarManager.getCalendarEntries() )
        {
            if (cE.key.equals( calendarId ))
            {
                calendarName = cE.value;
                if (cE.readOnly) this.readOnly = true;
            }
        }

        this.event            = e;
        this.isNew            = isNew;
        this.pinned           = false;
        this.selected         = false;
        this.destinationId    = "";
        this.originalEvent    = null;
        this.pendingEvent     = null;
        this.modified         = false;
        this.differsFromOriginal = false;

        this.startKey = EventEditor.startKeyOf(e);
        this.endKey = EventEditor.endKeyOf(e);
    }
    public void setEvent(Event e)
    {
        // Snapshots are taken from the event being replaced, so later comparisons still measure
        // against the previous event.
        ensureSnapshots();
        this.event = e;
    }
    public void updateStartKey(Event e)
    {
        this.startKey = EventEditor.startKeyOf(e);
    }
    public void updateEndKey(Event e)
    {
        this.endKey = EventEditor.endKeyOf(e);
    }
    private static String startKeyOf(Event e)
    {
        if (e.getStart().getDateTime() != null)
        {
            // Working on a clone keeps the caller's event unchanged, because withDefaultTimeZone
            // overwrites start and end; that method also reads the end date-time, so a timed start
            // needs a timed end.
            Event clone = e.clone();
            clone = withDefaultTimeZone(clone);
            return CalendarManager.dateTimeFormat.format(clone.getStart().getDateTime().getValue()).toUpperCase();
        }
        else
        {
            // All-day starts are parsed as yyyy-MM-dd and reformatted with
            // CalendarManager.dateFormat; if parsing fails, the raw date text is used as the key.
            String dt = e.getStart().getDate().toString();
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                Date date = isoFormat.parse(dt);
                return CalendarManager.dateFormat.format(date);
            }
            catch (ParseException ex)
            {
                return dt;
            }
        }
    }
    private static String endKeyOf(Event e)
    {
        if (e.getEnd().getDateTime() != null)
        {
            Event clone = e.clone();
            clone = withDefaultTimeZone(clone);
            return CalendarManager.dateTimeFormat.format(clone.getEnd().getDateTime().getValue()).toUpperCase();
        }
        else
        {
            Calendar cal;
            String dt = e.getEnd().getDate().toString();
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                Date date = isoFormat.parse(dt);
                cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar API all-day end dates are exclusive, so one day is subtracted to show
                // the last day covered; a one-day all-day event thus gets the same start and end
                // key.
                cal.add(Calendar.DATE, -1);
                date = cal.getTime();
                return CalendarManager.dateFormat.format(date);
            }
            catch (ParseException ex)
            {
                return dt;
            }
        }
    }
    public void setConferenceData(ConferenceData meetData)
    {
        ensureSnapshots();
        event.setConferenceData(meetData);
        updateModifiedFlags();
    }
    public void setHangoutLink(String meetLink)
    {
        ensureSnapshots();
        event.setHangoutLink(meetLink);
        updateModifiedFlags();
    }
    public void setSequence(int sq)
    {
        ensureSnapshots();
        event.setSequence(sq);
        updateModifiedFlags();
    }
    /**
     * equals uses this text, so start matching compares the raw form of whichever value is set:
     * the all-day date or the timed date-time.
     */
    public String getStartText()
    {
        if (event.getStart().getDate() != null)
            return event.getStart().getDate().toString();
        else
            return event.getStart().getDateTime().toString();
    }
    private String getGuestsCanModifyText()
    {
        // An unset flag gives an empty string, so in equals it differs from an explicit true or
        // false.
        if (event.getGuestsCanModify() != null)
            return event.getGuestsCanModify().toString();
        else
            return "";
    }
    public String getRecurrenceText()
    {
        if (event.getRecurrence() != null)
            return event.getRecurrence().toString();
        else
            return "";
    }
    public void setShiftEvents(Boolean shiftEvents)
    {
        this.shiftEvents = shiftEvents;
    }
    public void setOriginalTimes(boolean originalTimes)
    {
        this.originalTimes = originalTimes;
    }
    public void setOriginalDates(boolean originalDates)
    {
        this.originalDates = originalDates;
    }
    public void setOriginalDurations(boolean originalDurations)
    {
        this.originalDurations = originalDurations;
    }
    public void setDurationHours(Integer durationHours)
    {
        this.durationHours = durationHours;
    }
    public void setDurationMinutes(Integer durationMinutes)
    {
        this.durationMinutes = durationMinutes;
    }
    public void setDurationDays(Integer durationDays)
    {
        this.durationDays = durationDays;
    }
    public void setSpecificHour(Integer specificHour)
    {
        this.specificHour = specificHour;
    }
    public void setSpecificMinute(Integer specificMinute)
    {
        this.specificMinute = specificMinute;
    }
    public void setChecked(boolean chk)
    {
        // Does nothing while the editor is locked or read-only. Checking always clears modified;
        // unchecking sets it only when a pending snapshot exists and the event differs from it.
        if (!locked && !readOnly)
        {
            this.checked = chk;
            this.modified = !this.checked && pendingEvent != null && !this.event.equals(this.pendingEvent);
        }
    }
    public void setCalendarId( String calId )
    {
        // Same five-character rule as the constructor; calendarName and readOnly are not derived
        // again here.
        this.calendarId = calId;
        calendarPrefix = calId.substring( 0, 5 );
    }
    public Event getEvent()
    {
        return event;
    }
    public Event getPendingEvent()
    {
        // Before any edit there is no snapshot, so the live event itself serves as the pending
        // state.
        return pendingEvent != null ? pendingEvent : event;
    }
    public Event getOriginalEvent()
    {
        return originalEvent != null ? originalEvent : event;
    }
    void ensureSnapshots()
    {
        // Each snapshot is taken only once, so all later edits are measured against the state
        // before the first edit; this is why every setter calls this before changing the event.
        if (originalEvent == null) originalEvent = this.event.clone();
        if (pendingEvent == null) pendingEvent = this.event.clone();
    }
    public void setPendingEvent(Event eventDetails)
    {
        // Stores a copy so later edits to the passed event can't move the baseline; originalEvent
        // and differsFromOriginal are left as they are.
        this.pendingEvent = eventDetails.clone();
        this.modified = false;
    }
    public void updateModifiedFlags()
    {
        // modified stays false while no pending snapshot exists.
        this.modified = pendingEvent != null && !this.event.equals(pendingEvent);
        // Compare master state to original snapshot to determine field-modification
        // (deep structural diff incl. Attendees).
        this.differsFromOriginal = !this.event.equals(originalEvent);
    }
    public void setSummary(String newSummary)
    {
        ensureSnapshots();
        event.setSummary(newSummary);
        updateModifiedFlags();
    }
    /**
     * With an empty or null find text, the whole summary is replaced by replText. Otherwise
     * literal text is quoted, "(?i)" is prepended for case-insensitive search, and \b anchors are
     * added for whole words; a literal replText is quoted too, so only a regex replacement reads $
     * and backslash as group references and escapes.
     */
    public void replaceInSummary(String findText, String replText, boolean caseSensitive, boolean wholeWord, boolean isRegex)
    {
        String sum = "";
        if (event.getSummary() != null) sum = event.getSummary();
        if (findText != null && !findText.equals(""))
        {
            String find = findText;
            String replace = replText;
            if (!isRegex) find = Pattern.quote(find);
            if (!isRegex) replace = Matcher.quoteReplacement(replace);
            // Example: find "cat", replace "dog", not case-sensitive, whole word, no regex gives
            // \b(?:(?i)\Qcat\E)\b, so "Cat catalog" becomes "dog catalog".
            if (!caseSensitive) find = "(?i)" + find;
            if (wholeWord)
                find = "\\b(?:" + find + ")\\b";
            // With wholeWord, the quoted text is wrapped as \b(?:\Q...\E)\b, so matches must start and
            // end at word boundaries.
            sum = sum.replaceAll(find, replace);
            // Writing back through setSummary snapshots and updates the flags even when nothing
            // matched.
            this.setSummary(sum);
        }
        else
            this.setSummary(replText);
    }
    /**
     * Builds the pattern the same way as replaceInSummary; going through setDescription means an
     * empty result on an event that first had no description is stored as null.
     */
    public void replaceInDescription(String findText, String replText, boolean caseSensitive, boolean wholeWord, boolean isRegex)
    {
        String desc = "";
        if (event.getDescription() != null) desc = event.getDescription();
        if (findText != null && !findText.equals(""))
        {
            String find = findText;
            String replace = replText;
            if (!isRegex) find = Pattern.quote(find);
            if (!isRegex) replace = Matcher.quoteReplacement(replace);
            if (!caseSensitive) find = "(?i)" + find;
            if (wholeWord)
                find = "\\b(?:" + find + ")\\b";
            desc = desc.replaceAll(find, replace);
            this.setDescription(desc);
        }
        else
            this.setDescription(replText);
    }
    /**
     * Same pattern building as replaceInSummary, applied to the location and written through
     * setLocation with its null-for-empty rule.
     */
    public void replaceInLocation(String findText, String replText, boolean caseSensitive, boolean wholeWord, boolean isRegex)
    {
        String loc = "";
        if (event.getLocation() != null) loc = event.getLocation();
        if (findText != null && !findText.equals(""))
        {
            String find = findText;
            String replace = replText;
            if (!isRegex) find = Pattern.quote(find);
            if (!isRegex) replace = Matcher.quoteReplacement(replace);
            if (!caseSensitive) find = "(?i)" + find;
            if (wholeWord)
                find = "\\b(?:" + find + ")\\b";
            loc = loc.replaceAll(find, replace);
            this.setLocation(loc);
        }
        else
            this.setLocation(replText);
    }
    public void setTransparency(String transparency)
    {
        // If the original had no transparency, "opaque" is stored as null, so the field stays
        // absent and an untouched event still equals its original snapshot; otherwise the value is
        // written as given.
        if (this.getOriginalEvent().getTransparency() == null)
        {
            ensureSnapshots();
            if (transparency.equals("opaque"))
                event.setTransparency(null);
            else
                event.setTransparency(transparency);
        }
        else
        {
            ensureSnapshots();
            event.setTransparency(transparency);
        }
        updateModifiedFlags();
    }
    public void setAttendees( ArrayList attendees )
    {
        ensureSnapshots();
        event.setAttendees( attendees );
        // Records that the attendee list was set explicitly, even if the new list equals the old
        // one.
        this.attendeesEdited = true;
        updateModifiedFlags();
    }
    /**
     * Removes attendees matching the given email from the event.
     * No-ops silently if the event has no attendees.
     */
    public void removeAttendee( String email )
    {
        ArrayList<EventAttendee> current = (ArrayList<EventAttendee>) event.getAttendees();
        if (current == null || current.isEmpty()) return;
        // Removing from a copy while iterating the original avoids
        // ConcurrentModificationException. Email matching is exact and case-sensitive, and every
        // matching entry is removed, including duplicates.
        ArrayList<EventAttendee> updated = (ArrayList<EventAttendee>) current.clone();
        for (EventAttendee ea : current)
        {
            if (ea.getEmail() != null && ea.getEmail().equals(email))
                updated.remove(ea);
        }
        // Goes through setAttendees, so the change is snapshotted and flagged; the early return
        // above means an event without attendees is not touched.
        setAttendees(updated);
    }
    /**
     * Returns the raw {@code eventLabelId} custom field of the event,
     * or null if it is not set.
     */
    public String getEventLabelId()
    {
        // Read as a generic field; Data.isNull filters out the JSON-null marker that applyLabel
        // writes, so a cleared label reads as null here.
        Object raw = event.get( "eventLabelId" );
        if (raw instanceof String && !Data.isNull( raw ))
            return (String) raw;
        return null;
    }
    /**
     * Looks up the given label for this event's calendar and applies it
     * to the event, either as {@code colorId} or as {@code eventLabelId}.
     * Returns false if the label is not found.
     */
    public boolean applyLabel( String colorHex )
    {
        // The pair holds the target field name at index 0 and its value at index 1, or is null
        // when this calendar has no such label.
        String[] labelEntry = EventColors.findLookupPair(colorHex, calendarId);

        if (labelEntry == null) return false;

        ensureSnapshots();
        // The entry type decides which field holds the value; the other one is cleared.
        if (labelEntry[0].equals( "colorId" ))
        {
            event.setColorId( labelEntry[1] );
            // A label is cleared with an explicit JSON null, so that the update still sends it.
            if (getEventLabelId() != null) event.set( "eventLabelId", Data.NULL_STRING );
        }
        else
        {
            event.set( "eventLabelId", labelEntry[1] );
            event.setColorId( null );
        }
        updateModifiedFlags();

        return true;
    }
    public boolean setRemindersFromJson(String json)
    {
        // Reminder overrides are applied only to timed events; an all-day start returns false at
        // once.
        if ( this.event.getStart().getDateTime() == null )
            return false;
        try
        {
            // All entries are parsed before ensureSnapshots, so invalid JSON or a missing "method"
            // or "minutes" key returns false with the event unchanged.
            ArrayList<EventReminder> overrides = new ArrayList<>();
            JSONArray jarr = new JSONArray(json);

            for (int i = 0; i < jarr.length(); i++)
            {
                EventReminder reminder = new EventReminder();

                JSONObject obj = jarr.getJSONObject(i);

                String method  = obj.getString("method");
                Integer minutes = obj.getInt("minutes");

                reminder.setMethod(method);
                reminder.setMinutes(minutes);

                overrides.add(reminder);
            }

            ensureSnapshots();
            // Example: [{"method":"popup","minutes":10}] yields one popup override, and useDefault
            // is set to false so the calendar's default reminders no longer apply.
            event.setReminders( new Event.Reminders().setOverrides( overrides ).setUseDefault( false ) );
            updateModifiedFlags();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    public void setDescription( String newDescription )
    {
        ensureSnapshots();
        // When the original had no description, an empty string is stored as null so an untouched
        // event still equals its snapshot; in that case newDescription must be non-null, or equals
        // throws.
        if (getOriginalEvent().getDescription() == null)
        {
            if (!newDescription.equals( "" ))
                event.setDescription( newDescription );
            else
                event.setDescription(null);
        }
        else
        {
            event.setDescription( newDescription );
        }
        updateModifiedFlags();
    }
    public void setLocation(String newLocation)
    {
        ensureSnapshots();
        // Same null-for-empty rule as setDescription, applied to the location.
        if (getOriginalEvent().getLocation() == null)
        {
            if (!newLocation.equals( "" ))
                event.setLocation(newLocation);
            else
                event.setLocation(null);
        }
        else
        {
            event.setLocation( newLocation );
        }
        updateModifiedFlags();
    }
    final void setMeetLink(String newLink)
    {
        ensureSnapshots();
        ConferenceData cd = new ConferenceData();
        // Non-empty text without "https:" is used as the request id for a new Meet conference and
        // also stored as the hangout link; empty text clears both. Any other value changes nothing
        // but still snapshots and updates the flags.
        if (newLink.length() > 0 && !newLink.contains("https:"))
        {
            cd.setCreateRequest(new CreateConferenceRequest().setConferenceSolutionKey(new ConferenceSolutionKey().setType("hangoutsMeet")).setRequestId(newLink));
            event.setConferenceData(cd);
            event.setHangoutLink(newLink);
        }
        else if (newLink.length() == 0)
        {
            event.setConferenceData(null);
            event.setHangoutLink(null);
        }
        updateModifiedFlags();
    }
    /* Returns the RRULE entry of the recurrence without its "RRULE:" prefix,
     * or an empty string if there is none.
     */
    final String getRecurrenceRule()
    {
        if (event.getRecurrence() == null) return "";
        for (String s: event.getRecurrence())
            if (s.contains("RRULE")) return s.substring(6);
        return "";
    }
    String getOriginalRecurrenceRule()
    {
        // Reads the original snapshot, or the live event when no edit has been made yet.
        Event eventDetails = getOriginalEvent();
        if (eventDetails.getRecurrence() == null) return "";
        for (String s: eventDetails.getRecurrence())
            if (s.contains("RRULE")) return s.substring(6);
        return "";
    }
    final void setRecurrenceRule(String newRecurrenceRule)
    {
        List<String> list = new ArrayList<>();
        // Single instances of a recurring series are left alone, before any snapshot is taken.
        if (event.getRecurringEventId() != null) return;
        ensureSnapshots();
        // Going back to the original rule restores the original recurrence list and the baseline
        // sequence, so a change made and then undone leaves no sequence increase.
        if (getOriginalRecurrenceRule() != null && getOriginalRecurrenceRule().equals(newRecurrenceRule))
        {
            event.setRecurrence(originalEvent.getRecurrence());
            event.setSequence(pendingEvent.getSequence());
            updateModifiedFlags();
            return;
        }
        // An empty rule removes recurrence entirely; an event without recurrence gets a single
        // RRULE line; otherwise only RRULE lines are replaced and lines such as EXDATE are kept in
        // order.
        if (newRecurrenceRule.length() == 0)
            list = null;
        else if (event.getRecurrence() == null || event.getRecurrence().size() == 0)
            list.add("RRULE:" + newRecurrenceRule);
        else
        {
            for (String s: event.getRecurrence())
            {
                if (s.contains("RRULE"))
                    list.add("RRULE:" + newRecurrenceRule);
                else
                    list.add(s);
            }
        }
        event.setRecurrence( list);
        // The sequence is always one above the pending baseline, so repeated edits don't keep
        // increasing it.
        event.setSequence(pendingEvent.getSequence() + 1);
        updateModifiedFlags();
    }
    @Override
    public final boolean equals(Object oo)
    {
        boolean match = false;
        // Editors of other classes or null never match.
        if (oo != null && oo.getClass() == this.getClass())
        {
            EventEditor ee = (EventEditor) oo;
            String thisT = "";
            String eeT = "";
            String thisDe = "";
            String eeDe = "";
            String thisL = "";
            String eeL = "";
            String thisS = "";
            String eeS = "";
            String thisRule = "";
            String eeRule = "";
            String thisGcm = "";
            String eeGcm = "";
            String thisBusy = "";
            String eeBusy = "";
            String thisPrivate = "";
            String eePrivate = "";
            String thisCa = "";
            String eeCa = "";

            thisT = event.getSummary();
            eeT = ee.event.getSummary();
            thisDe = event.getDescription();
            eeDe = ee.event.getDescription();
            thisL = event.getLocation();
            eeL = ee.event.getLocation();
            thisS = getStartText();
            eeS = ee.getStartText();
            thisGcm = getGuestsCanModifyText();
            eeGcm = ee.getGuestsCanModifyText();
            thisRule = getRecurrenceText();
            eeRule = ee.getRecurrenceText();
            thisBusy = event.getTransparency();
            eeBusy = ee.event.getTransparency();
            thisPrivate = event.getVisibility();
            eePrivate = ee.event.getVisibility();
            thisCa = calendarId;
            eeCa = ee.calendarId;

            // Each enabled field is appended as text, so a null value adds "null"; a setting that
            // is unset counts as enabled.
            String mineStr = "";
            String theirsStr = "";
            PreferencesStore userSettings = MellaNor.getSettings();
            if (userSettings.getBoolean( "dupeMatchTitle", true ))
            {
                mineStr   += thisT;
                theirsStr += eeT;
            }
            if (userSettings.getBoolean( "dupeMatchDescription", true ))
            {
                mineStr   += thisDe;
                theirsStr += eeDe;
            }
            if (userSettings.getBoolean( "dupeMatchLocation", true ))
            {
                mineStr   += thisL;
                theirsStr += eeL;
            }
            if (userSettings.getBoolean( "dupeMatchStart", true ))
            {
                mineStr   += thisS;
                theirsStr += eeS;
            }
            if (userSettings.getBoolean( "dupeMatchGCM", true ))
            {
                mineStr   += thisGcm;
                theirsStr += eeGcm;
            }
            if (userSettings.getBoolean( "dupeMatchRepeatRule", true ))
            {
                mineStr   += thisRule;
                theirsStr += eeRule;
            }
            if (userSettings.getBoolean( "dupeMatchBusy", true ))
            {
                mineStr   += thisBusy;
                theirsStr += eeBusy;
            }
            if (userSettings.getBoolean( "dupeMatchPrivate", true ))
            {
                mineStr   += thisPrivate;
                theirsStr += eePrivate;
            }
            if (userSettings.getBoolean( "dupeMatchCalendar", true ))
            {
                mineStr   += thisCa;
                theirsStr += eeCa;
            }

            match = Objects.equals(mineStr, theirsStr);
        }
        return match;
    }
    @Override
    public final int hashCode()
    {
        // Uses the same dupeMatch settings as equals, skipping null fields. Example: with only the
        // title enabled and summary "A", hash is 3*7+65 = 86.
        int hash = 3;
        String thisT = "";
        String thisDe = "";
        String thisL = "";
        DateTime thisS = null;
        DateTime thisStartTime = null;
        Boolean thisGcm = null;
        List<String> thisRule = null;
        String thisBusy = "";
        String thisPrivate = "";
        String thisCa = "";
        PreferencesStore userSettings = MellaNor.getSettings();
        if (userSettings.getBoolean( "dupeMatchTitle", true ))
            thisT = this.event.getSummary();
        if (userSettings.getBoolean( "dupeMatchDescription", true ))
            thisDe = this.event.getDescription();
        if (userSettings.getBoolean( "dupeMatchLocation", true ))
            thisL = this.event.getLocation();
        if (userSettings.getBoolean( "dupeMatchStart", true ))
            thisS = this.event.getStart().getDate();
        if (userSettings.getBoolean( "dupeMatchStart", true ))
            thisStartTime = this.event.getStart().getDateTime();
        if (userSettings.getBoolean( "dupeMatchGCM", true ))
            thisGcm = this.event.getGuestsCanModify();
        if (userSettings.getBoolean( "dupeMatchRepeatRule", true ))
            thisRule = this.event.getRecurrence();
        if (userSettings.getBoolean( "dupeMatchBusy", true ))
            thisBusy = this.event.getTransparency();
        if (userSettings.getBoolean( "dupeMatchPrivate", true ))
            thisPrivate = this.event.getVisibility();
        if (userSettings.getBoolean( "dupeMatchCalendar", true ))
            thisCa = this.calendarId;

        if (userSettings.getBoolean( "dupeMatchTitle", true )       && thisT != null)        hash = hash * 7 + thisT.hashCode();
        if (userSettings.getBoolean( "dupeMatchDescription", true ) && thisDe != null)       hash = hash * 7 + thisDe.hashCode();
        if (userSettings.getBoolean( "dupeMatchLocation", true )    && thisL != null)        hash = hash * 7 + thisL.hashCode();
        // Both the all-day date and the timed date-time are hashed under the start setting,
        // whichever is non-null.
        if (userSettings.getBoolean( "dupeMatchStart", true )       && thisS != null)        hash = hash * 7 + thisS.toString().hashCode();
        if (userSettings.getBoolean( "dupeMatchStart", true )       && thisStartTime != null) hash = hash * 7 + thisStartTime.toString().hashCode();
        if (userSettings.getBoolean( "dupeMatchGCM", true )         && thisGcm != null)      hash = hash * 7 + thisGcm.hashCode();
        if (userSettings.getBoolean( "dupeMatchRepeatRule", true )  && thisRule != null)     hash = hash * 7 + thisRule.hashCode();
        if (userSettings.getBoolean( "dupeMatchBusy", true )        && thisBusy != null)     hash = hash * 7 + thisBusy.hashCode();
        if (userSettings.getBoolean( "dupeMatchPrivate", true )     && thisPrivate != null)  hash = hash * 7 + thisPrivate.hashCode();
        if (userSettings.getBoolean( "dupeMatchCalendar", true )    && this.calendarId != null) hash = hash * 7 + thisCa.hashCode();

        return hash;
    }
    /*
     * Re-expresses the event's start and end date-times in the default time zone.
     */
    private static Event withDefaultTimeZone(Event event)
    {
        // Changes and returns the given event; both start and end must carry date-times. The
        // instant stays the same and only the zone used to express it changes.
        DateTime startDT = event.getStart().getDateTime();
        DateTime endDT   = event.getEnd().getDateTime();
        Date startDate = new Date(startDT.getValue());
        Date endDate   = new Date(endDT.getValue());
        DateTime start = new DateTime(startDate, TimeZone.getDefault());
        DateTime end   = new DateTime(endDate, TimeZone.getDefault());
        event.setStart(new EventDateTime().setDateTime(start).setTimeZone(TimeZone.getDefault().getID()));
        event.setEnd(new EventDateTime().setDateTime(end).setTimeZone(TimeZone.getDefault().getID()));
        return event;
    }
}
