/*
 * Holds the program's Google Calendar session and all calendar data as static state. It signs in
 * through an installed-app OAuth flow whose credential is stored under storeDir, builds the shared
 * service client, and then reads calendars, event labels, colors and date settings into static
 * fields. authorize (or hasCredentials) has to succeed before any fetch or write method, because
 * they all go through service. fetchCalendars fills calendarEntries, whose positions
 * setSelectedIndexes must name before fetchEvents wraps each non-cancelled event of those
 * calendars in an EventEditor. getVisibleEvents rebuilds the GlazedLists eventList from events
 * instead of keeping the two in step, and the write methods report failures by return value, the
 * quota flag and, for API errors, the shared error count, instead of throwing.
 */
package mellanor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.ColorDefinition;
import com.google.api.services.calendar.model.Colors;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.Events;
import com.google.api.services.calendar.model.Setting;

import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.StringUtils;

public class CalendarManager 
{
    /**
     * Folder holding the OAuth credential data store; hasCredentials, authorize and clearStore all
     * work on it, and clearAll deletes its parent folder.
     */
    public static final java.io.File storeDir = new java.io.File(System.getProperty("user.home"), ".store/MellaNor/GCal");
    
    /**
     * Set by authorize just before createCredential reads it to build the authorization flow; null
     * until then.
     */
    private static FileDataStoreFactory dataStoreFactory;
    private static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
    /**
     * Created fresh by each authorize call and shared by the OAuth flow and the calendar client.
     */
    private static com.google.api.client.http.HttpTransport httpTransport;
    
    /**
     * Calendar API client used by every fetch and write method; null until authorize succeeds, and
     * a failed authorize leaves any earlier client in place.
     */
    public static com.google.api.services.calendar.Calendar service;

    /**
     * Set only while createCredential waits for the browser sign-in; volatile so that a
     * stopReceiver call from another thread sees the current receiver.
     */
    private static volatile com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver receiver;
    
    /**
     * Observable list shown to the user; getVisibleEvents rebuilds it from events, while
     * cacheEvent, addToEventList and removeFromEventList change it without touching events.
     */
    private static EventList eventList = new BasicEventList();
    
    /**
     * Raw list of EventEditor objects for the fetched and added events; fetchEvents only appends
     * to it, and only clearEvents or resetEvents empty it.
     */
    private static java.util.ArrayList events = new java.util.ArrayList();
    
    /**
     * Calendars from the last fetchCalendars in API order; selectedIndexes holds positions in this
     * list, so refetching while a selection is kept can make the indexes name other calendars.
     */
    private static final java.util.ArrayList<CalendarEntry> calendarEntries = new java.util.ArrayList<>();
    
    private static java.util.List calendarExtras = new java.util.ArrayList();
    
    /**
     * Event color id to background color string, filled by fetchColors.
     */
    public static java.util.HashMap colorBackgrounds = new java.util.HashMap();
    /**
     * Reverse of colorBackgrounds, from background color to color id; when two ids share a
     * background, the one iterated last wins.
     */
    public static java.util.HashMap colorIds = new java.util.HashMap();
    /**
     * Calendar id to a LinkedHashMap of label id to EventLabel, kept in the order the API listed
     * the labels.
     */
    private static final java.util.HashMap labelsByCalendar = new java.util.HashMap();
    /**
     * Returned by getLabels for every calendar without an entry; the one instance is shared by all
     * such callers, so it has to stay empty.
     */
    private static final java.util.LinkedHashMap emptyLabels = new java.util.LinkedHashMap();
    /**
     * Messages appended by copyOrMoveEvent when a label color cannot be kept on the destination;
     * nothing in this class clears it.
     */
    public static final java.util.List copyWarnings = new java.util.ArrayList();

    /**
     * The account's dateFieldOrder setting, such as YMD, MDY or DMY; null until
     * fetchDateFieldOrder runs, and applyDateFormats needs it set.
     */
    private static String dateFieldOrder;
    
    /**
     * Positions in calendarEntries of the calendars fetchEvents reads; it must be set before
     * fetchEvents, which iterates it directly.
     */
    private static int[] selectedIndexes;
    
    /**
     * Bounds of the time window, applied only when fetchEvents expands recurring events into
     * single instances.
     */
    private static java.util.Date rangeStart;
    private static java.util.Date rangeEnd;
    
    /**
     * Set from the account's format24HourTime setting; chooses between the 24-hour and 12-hour
     * patterns in applyDateFormats.
     */
    public static boolean use24Hour;
    
    /**
     * Date-time patterns in the three field orders, h:mm a for the 12-hour clock and HH:mm for the
     * 24-hour one; applyDateFormats points dateTimeFormat at one of these instances.
     */
    private static DateFormat isoDateTime12 = new SimpleDateFormat("yyyy-MM-dd h:mm a");
    private static DateFormat usDateTime12 = new SimpleDateFormat("MM/dd/yyyy h:mm a");
    private static DateFormat euDateTime12 = new SimpleDateFormat("dd/MM/yyyy h:mm a");
    private static DateFormat isoDateTime24 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static DateFormat usDateTime24 = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    private static DateFormat euDateTime24 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    
    /**
     * Date-only patterns for the same three field orders.
     */
    private static DateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd");
    private static DateFormat usDate = new SimpleDateFormat("MM/dd/yyyy");
    private static DateFormat euDate = new SimpleDateFormat("dd/MM/yyyy");
    
    /**
     * The formats last chosen by applyDateFormats; null until it first runs.
     */
    public static DateFormat dateTimeFormat;
    public static DateFormat dateFormat;
    
    public static void setRangeStart(java.util.Date date) {
        rangeStart = date;
    }
    
    public static void setRangeEnd(java.util.Date date) {
        rangeEnd = date;
    }
    
    
    /**
     * With the credential folder gone, the next authorize finds no stored token and has to run the
     * browser sign-in again.
     */
    public static void clearStore() {
        deleteRecursively(storeDir);
    }

    /**
     * Deletes all of the program's data under ~/.store/MellaNor: the credential, the calendar
     * groups, the filter presets and the preferences file.
     */
    public static void clearAll() {
        deleteRecursively(storeDir.getParentFile());
    }
    
    /**
     * Clears the shared eventList and refills it with every editor whose isNew is false, in events
     * order, so anything added only through cacheEvent or addToEventList is dropped. The same list
     * instance is returned each time.
     */
    static EventList getVisibleEvents() {
        eventList.clear();
        for (EventEditor event: (java.util.ArrayList<EventEditor>) events) {
            if (event.isNew == false) {
                eventList.add(event);
            }
        }
        return eventList;
    }
    
    /**
     * Depth-first: files and subfolders go before the folder itself, since File.delete fails on a
     * non-empty folder. listFiles returns null for a missing path or a plain file, so the loop is
     * skipped and only the final delete runs. A delete returning false is not reported; only
     * exceptions are logged, and only in debug mode.
     */
    private static void deleteRecursively(java.io.File dir) {
        try {
            java.io.File[] files = dir.listFiles();
            if (files != null) {
                for (java.io.File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }

            dir.delete();
        } catch (Exception e) {
            if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Unable to delete folder " + dir.getName(), e); }
        }
    }

    /**
     * The mellanor.googleUrl system property replaces the Google addresses (API root, sign-in,
     * connectivity check) with one base address, e.g. a stand-in server; without it the real
     * address given is used.
     */
    static String googleUrl(String real) {
        return System.getProperty("mellanor.googleUrl", real);
    }

    /**
     * Runs the same flow with no callback before the browser step.
     */
    public static boolean authorize() {
        return authorize(null);
    }

    /**
     * True when a stored credential can be used without the browser step (it can be refreshed or
     * is still valid for a minute); the calendar service is then built as by authorize.
     */
    public static boolean hasCredentials() {
        try {
            // A separate FileDataStoreFactory is opened because authorize may not have run yet;
            // the key user is the same one createCredential authorizes with.
            StoredCredential stored = StoredCredential.getDefaultDataStore(new FileDataStoreFactory(storeDir)).get("user");
            Long expires = stored == null ? null : stored.getExpirationTimeMilliseconds();
            // A missing entry, or one with no refresh token whose access token expires within
            // 60000 ms, cannot be used silently; a token 30 seconds from expiry without a refresh
            // token returns false. An entry with a null expiry passes.
            if (stored == null || (stored.getRefreshToken() == null && expires != null && expires - System.currentTimeMillis() <= 60000)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // The stored credential looks usable, so authorize runs with no browser callback; it still
        // returns false if building the credential or the client fails.
        return authorize();
    }
    
    //the runnable is called just before the browser authorization starts
    public static boolean authorize(Runnable browserOpener) {
        //authorization
        try {
            //initialize the transport
            httpTransport = GoogleNetHttpTransport.newTrustedTransport();

            //initialize the data store factory
            dataStoreFactory = new FileDataStoreFactory(storeDir);

            // The transport and the data store factory must be set first, because createCredential
            // builds the OAuth flow from both static fields.
            Credential credential;
                
            try {
                // Any failure while getting the credential returns false here, before service is
                // touched.
                credential = createCredential(browserOpener);
            } catch (Exception e) {
                if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Google Authorization Error", e); }
                return false;
            }
                
            //initialize the calendar service client
            service = new com.google.api.services.calendar.Calendar.Builder(
                httpTransport,  
                jsonFactory,             
                credential).setApplicationName("GCT Java NB").setRootUrl(googleUrl(Calendar.DEFAULT_ROOT_URL)).build();
            
            // Reached only after service was rebuilt with the new credential and with the API root
            // taken through googleUrl.
            return true;
        } catch (GeneralSecurityException | IOException e) {
            // Transport creation and data store setup failures land here and are logged only in
            // debug mode.
            if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Auth Error: " , e); }
            return false;
        } catch (Exception e) {
            if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Critical Error!", e); }
            return false;
        }
    }

    /**
     * Rebuilds calendarEntries from the calendar list, following nextPageToken until it is null.
     * Each entry gets the calendar id as key, a display name and the read-only flag; the primary
     * calendar also sets the account summary and email fields on MellaNor. On an error the entries
     * read from earlier pages stay in the list.
     */
    public static void fetchCalendars() {
        calendarEntries.clear();
        calendarExtras.clear();
        
        // A null token requests the first page, and each later request passes the previous page's
        // token.
        String pageToken = null;
        
        try {
            do {
                CalendarList calendarList = service.calendarList().list().setPageToken(pageToken).execute();

                List<CalendarListEntry> items = calendarList.getItems();
                
                for (CalendarListEntry calendarListEntry : items) {
                    CalendarEntry entry = new CalendarEntry();
                    
                    // The primary calendar's id is the account's email address, so it is stored as
                    // googleAccountEmail.
                    if (calendarListEntry.isPrimary()) {
                        MellaNor.primaryCalendarSummary = calendarListEntry.getSummary();
                        MellaNor.googleAccountEmail = calendarListEntry.getId();
                    }
                    
                    String calName;
                    
                    // For reader and writer calendars a user-set override name is shown with the
                    // real summary in brackets, so summary Team with override Mine becomes Mine
                    // (Team); owners and other roles show the summary alone.
                    switch (calendarListEntry.getAccessRole()) {
                        case "reader":
                        case "writer": {
                            if (calendarListEntry.getSummaryOverride() != null) {
                                calName = calendarListEntry.getSummaryOverride() + " (" + calendarListEntry.getSummary() + ")";
                            } else {
                                calName = calendarListEntry.getSummary();
                            }
                            
                            break;
                        }
                        default: {
                            calName = calendarListEntry.getSummary();
                            break;
                        }
                    }
                    
                    // Only the reader role, in any letter case, is marked read-only; writer, owner
                    // and every other role are not.
                    Boolean readOnly = calendarListEntry.getAccessRole().equalsIgnoreCase("reader");
                    String calAddress = calendarListEntry.getId();
                    int index = calendarListEntry.size();
                    
                    entry.key = calAddress;
                    entry.value = calName;
                    entry.index = index;
                    entry.readOnly = readOnly;
                   
                    calendarEntries.add(entry);
                }
                
                pageToken = calendarList.getNextPageToken();
            } while (pageToken != null);
        } catch (IOException e) {
            // IO errors are logged only in debug mode, any other exception always.
            if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Error Fetching Calendars", e); } 
        } catch (Exception e) {
            MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
        }
    }

    /**
     * Appends one EventEditor per non-cancelled event of each selected calendar to events,
     * refreshing that calendar's labels first. Accounts whose status is Active may read up to
     * 500000 events and, when getDownloadSingles is set, have recurring series expanded within
     * rangeStart and rangeEnd; others are capped at 500 and receive each series as one master
     * event. An error in one calendar is logged and the loop moves to the next.
     */
    public static void fetchEvents() {
        // The count is shared by all selected calendars and not reset per calendar, so the cap
        // applies to the total.
        int i = 0;
        int max;
        boolean singles = MellaNor.getDownloadSingles();
        
        if (MellaNor.getAccountStatus().equals("Active")) {
            max = 500000;
        } else {
            max = 500;
        }
        
        // Labels of the selected calendars are fetched again below; the others stay as
        // loadCalendarMetadata left them, for copy/move destinations. Events keep accumulating.
        // Clearing them is up to the caller.
        
        for (int calIndex : selectedIndexes) {
            try {
                // An index outside calendarEntries throws here and is caught for this calendar
                // alone.
                String calAddress = calendarEntries.get(calIndex).key;
                fetchLabels(calAddress);
                
                String pageToken = null;
        
                // singleEvents false returns each recurring series as one master event carrying
                // its recurrence rules.
                com.google.api.services.calendar.Calendar.Events.List request = service.events().list(calAddress).setPageToken(pageToken).setSingleEvents(false);
               
                //expand recurring events into single instances within the selected range
                if (MellaNor.getAccountStatus().equals("Active") && singles) {
                    request.setSingleEvents(true);
                    request.setTimeMin(new com.google.api.client.util.DateTime(rangeStart));
                    request.setTimeMax(new com.google.api.client.util.DateTime(rangeEnd));
                }

                // The limit is checked only after a full page, so each calendar's first page is
                // always read and the total can pass max by up to one page.
                do {
                   Events data = request.execute();
                   
                   List<Event> items = data.getItems();
                   
                   for (Event event: items) {
                       //don't add cancelled events to the list and don't count them towards the limit...
                       if (!event.getStatus().equalsIgnoreCase("cancelled")) {
                            events.add(new EventEditor(calAddress, event, false));
                            i++;
                        }
                   }
                   // Copying the next token into the request drives the loop; a null token after
                   // the last page ends it.
                   request.setPageToken(data.getNextPageToken());
                } while (request.getPageToken() != null && i < max);
        
            } catch (IOException e) {
                if (MellaNor.debugMode) { MellaNor.logger.log(Level.SEVERE, "Error Fetching Events", e); }
            } catch (Exception e) {
                MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
            }
        }
    }

    /**
     * Reads the calendar's event labels into labelsByCalendar. Calendar metadata for all
     * calendars is loaded with the calendar list, so labels of a copy or move destination are known.
     */
    public static void loadCalendarMetadata() {
        for (CalendarEntry entry : calendarEntries) {
            fetchLabels(entry.key);
        }
    }

    /**
     * Stores a fresh label map for the calendar, replacing any earlier one. labelProperties is
     * read as a raw JSON field, so each nested object arrives as a Map; labels missing an id or a
     * background are skipped, and backgrounds are stored lowercased. On an IO error the calendar
     * gets an empty map of its own.
     */
    private static void fetchLabels(String calAddress) {
        try {
            com.google.api.services.calendar.model.Calendar cal = service.calendars().get(calAddress).execute();
            
            Object labelProps = cal.get("labelProperties");
            java.util.LinkedHashMap map = new java.util.LinkedHashMap();
            
            if (labelProps instanceof java.util.Map) {
                Object rawLabels = ((java.util.Map) labelProps).get("eventLabels");
                if (rawLabels instanceof java.util.List) {
                    for (Object labelObj : (java.util.List) rawLabels) {
                        String bg = (String) ((java.util.Map) labelObj).get("backgroundColor");
                        String id = (String) ((java.util.Map) labelObj).get("id");
                        
                        if (id != null && bg != null) {
                            map.put(id, new EventLabel(id, (String) ((java.util.Map) labelObj).get("name"), bg.toLowerCase()));
                        }
                    }
                }
            }
            
            labelsByCalendar.put(calAddress, map);
        } catch (IOException e) {
            labelsByCalendar.put(calAddress, new java.util.LinkedHashMap());
            if (MellaNor.debugMode) { MellaNor.logger.log(Level.WARNING, "Error fetching event labels for " + calAddress, e); }
        }
    }

    /**
     * Calendars that were never fetched fall back to the shared emptyLabels map.
     */
    public static java.util.LinkedHashMap getLabels(String calendarId) {
        java.util.LinkedHashMap labels = (java.util.LinkedHashMap) labelsByCalendar.get(calendarId);
        return labels != null ? labels : emptyLabels;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes affect every later getLabels call.
     */
    public static java.util.HashMap getLabelsByCalendar() {
        return labelsByCalendar;
    }

    /**
     * Both maps are rebuilt from the event palette of the colors endpoint; the request runs before
     * either map is cleared, so if it throws the old maps stay intact.
     */
    public static void fetchColors() throws IOException {
        Colors colors = service.colors().get().execute();
        
        colorBackgrounds.clear();
        for (java.util.Map.Entry<String, ColorDefinition> entry : colors.getEvent().entrySet()) {
            colorBackgrounds.put(entry.getKey(), entry.getValue().getBackground());
        }
        
        colorIds.clear();
        for (java.util.Map.Entry<String, ColorDefinition> entry : colors.getEvent().entrySet()) {
            colorIds.put(entry.getValue().getBackground(), entry.getKey());
        }
    }
    
    /**
     * On an IO error an earlier value is kept, and YMD is used only when none was fetched before;
     * other exceptions reach the caller.
     */
    public static void fetchDateFieldOrder() {
        try {
            Setting item = service.settings().get("dateFieldOrder").execute();
            dateFieldOrder = item.getValue();
        } catch (IOException e) {
            dateFieldOrder = dateFieldOrder != null ? dateFieldOrder : "YMD";
        }
    }
    
     public static void fetch24HourSetting() {
        try {
            Setting item = service.settings().get("format24HourTime").execute();
            // Any value other than the exact string true turns the 24-hour clock off.
            use24Hour = item.getValue().equals("true");
        } catch (IOException e) {
            //keep the current setting
        }
    }
    
    /**
     * Returns null on success, otherwise a message: the read-only text, the API's error message or
     * the exception's message. Read-only events are refused before any request, and sendUpdates
     * none means guests get no notice of the removal.
     */
    public static String deleteEvent(EventEditor editor) {
        if (editor.readOnly) {
            return "read only event: " + editor.event.getSummary();
        }
        
        String calendarId = editor.calendarId;
        
        String eventId = editor.event.getId();
        
        try {
            service.events().delete(calendarId, eventId).setSendUpdates("none").execute();
            return null;
        } catch (GoogleJsonResponseException e) {
            // Only API error responses are counted in the worker's errorCount; IO and other
            // exceptions below return their message uncounted.
            String reason = e.getDetails().getMessage();
            
            // A quota message sets the quotaExceeded flag. The error is still counted and returned.
            int n = reason.indexOf("limits exceeded");
            if (n >= 0) {
                MellaNor.quotaExceeded = true;
            }
            
            EventListFrame.workerProgress.errorCount += 1;
            if (MellaNor.debugMode) {
                // All-day events carry a start date and timed events a start dateTime, so the log
                // line picks whichever is set.
                if (editor.event.getStart().getDate() != null) {
                    MellaNor.logger.log(Level.WARNING, "delete error (" + reason + "): " + editor.event.getStart().getDate().toString() + " - " + editor.event.getSummary());
                } else {
                    MellaNor.logger.log(Level.WARNING, "delete error (" + reason + "): " + editor.event.getStart().getDateTime().toString() + " - " + editor.event.getSummary());
                }
            } 
            
            return reason;
        } catch (IOException e) {
            MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
            return e.getMessage();
        } catch (Exception e) {
            MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
            return e.getMessage();
        }
    }

    /**
     * Replaces event eventId in oldCal with eventBody and returns the stored event, or null on any
     * failure. notify chooses whether update mail goes to all guests or to none, and
     * conferenceDataVersion 1 asks the API to apply the body's conference data.
     */
    public static Event updateEvent(String oldCal, String eventId, Event eventBody, boolean notify) {
        try {
            com.google.api.services.calendar.Calendar.Events.Update request = CalendarManager.service.events().update(oldCal, eventId, eventBody).setSupportsAttachments(true).setSendUpdates(notify? "all" : "none")
                            .setConferenceDataVersion(1);
            
            // The generic set adds eventLabelVersion as a request parameter, which the typed
            // request has no setter for; every insert and update in this file pairs it with a
            // present eventLabelId in the same way.
            if ((eventBody.get("eventLabelId")) != null) {
                request.set("eventLabelVersion", 1);
            }
            
            return request.execute();
            
        } catch (GoogleJsonResponseException e) {
            // Every error is counted. A quota message sets the quotaExceeded flag; other errors are, in
            // debug mode, logged.
            String reason = e.getDetails().getMessage();
        
            // Only the phrase usage limits exceeded raises the quota flag here, while deleteEvent
            // looks for the shorter limits exceeded.
            int n = reason.indexOf("usage limits exceeded");
            EventListFrame.workerProgress.errorCount += 1;
            if (n >= 0) {
                MellaNor.quotaExceeded = true;
            } else {
                if (MellaNor.debugMode && eventBody.getStart().getDate() != null) {
                    MellaNor.logger.log(Level.WARNING, "edit error (" + reason + "): " + eventBody.getStart().getDate().toString() + " - " + eventBody.getSummary());
                } else if (MellaNor.debugMode) {
                    MellaNor.logger.log(Level.WARNING, "edit error (" + reason + "): " + eventBody.getStart().getDateTime().toString() + " - " + eventBody.getSummary());
                }
            }
        } catch (IOException e) {
            MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
        } catch (Exception e) {
            MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
        }
        
        // Every failure path falls through to this null, so callers must treat null as a failed
        // update.
        return null;
    }

    /**
     * The add helpers use a Calendar in the JVM's default zone, so month and day steps follow
     * local calendar rules; for example the 31st plus one month lands on the last day of a shorter
     * month.
     */
    private static java.util.Date addMinutes(java.util.Date date, int minutes) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        cal.add(java.util.Calendar.MINUTE, minutes);
        return cal.getTime();
    }
    
    /**
     * Calendar.add on HOUR moves the time by whole hours, the same as HOUR_OF_DAY would.
     */
    private static java.util.Date addHours(java.util.Date date, int hours) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        cal.add(java.util.Calendar.HOUR, hours);
        return cal.getTime();
    }
    
    /**
     * Day steps keep the local wall-clock time across a daylight-saving change instead of adding
     * fixed 24-hour spans.
     */
    public static java.util.Date addDays(java.util.Date date, int days) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        cal.add(java.util.Calendar.DATE, days);
        return cal.getTime();
    }
    
    /**
     * Each week step adds 7 days through WEEK_OF_YEAR.
     */
    private static java.util.Date addWeeks(java.util.Date date, int weeks) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        cal.add(java.util.Calendar.WEEK_OF_YEAR, weeks);
        return cal.getTime();
    }
    
    public static java.util.Date addMonths(java.util.Date date, int months) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        cal.add(java.util.Calendar.MONTH, months);
        return cal.getTime();
    }
    
    /**
     * Inserts one or more copies of the editor's event into destinationId and returns them. Each
     * copy is a clone stripped of its ids and organizer, optionally shifted in time, then
     * inserted; afterwards each instance of the new event is aligned with the matching source
     * instance. For move, the source is deleted once the copy and its instance updates succeed. A
     * failure in one repetition is logged and counted, and the loop goes on with the next.
     */
    public static List<Event> copyOrMoveEvent(EventEditor editor, String action, boolean copyAttendees, boolean moveAttendees) {
        String destinationId = editor.destinationId;
       
        boolean shiftEvents = editor.shiftEvents;
        boolean byInterval = editor.byInterval;
        boolean multipleShift = editor.multipleShift;
        int repeat = editor.repeatCount;
        
        //multiple shifted copies are only made for copies with both options enabled
        if (!shiftEvents || !multipleShift || action.equals("move")) {
            repeat = 1;
        }
        
        Event response = null;
        List<Event> copies = new ArrayList<>();
        
        // y runs from 1 to repeat and multiplies every offset below; a repeat of 0 or less inserts
        // nothing.
        for (int y  = 1; y < repeat + 1; y++) {
            try {
                // Each repetition clones the source again, so shifts are taken from the source
                // times and never pile up across repetitions.
                Event eventBody = editor.event.clone();

                //clear fields which should not be copied to the new event
                eventBody.setICalUID(null);

                //an underscore in the id marks an instance of a recurring series
                String oldId = eventBody.getId();
                
                // The recurringEventId is dropped for an instance so the inserted copy carries no
                // link to the source series.
                if (oldId.contains("_")) {
                    eventBody.setRecurringEventId(null);
                }
                
                // Clearing id and etag lets the destination assign its own identity to the copy.
                eventBody.setId(null);
                eventBody.setEtag(null);

                //warn when the label's color is not available on the destination calendar
                if (!EventColors.syncEventLabel(eventBody, editor.calendarId, destinationId)) {
                    // The copy still goes ahead; only the warning is recorded.
                    copyWarnings.add("Copied '" + eventBody.getSummary() + "' with default color (color not available on destination calendar)");
                }

                Event.Organizer org = new Event.Organizer();
                org.setEmail("");
                org.setDisplayName("");
                eventBody.setOrganizer(org);

                // Attendees are removed unless the flag for the matching action is set; an action
                // other than copy or move keeps them.
                if (action.equals("copy") && !copyAttendees) {
                    eventBody.setAttendees(null);
                }

                if (action.equals("move") && !moveAttendees) {
                    eventBody.setAttendees(null);
                }
                
                //update the event's dates if requested
                if (shiftEvents) {
                    // Each offset is multiplied by y when applied.
                    int minutes = editor.shiftMinutes;
                    int hours = editor.shiftHours;
                    int months = editor.shiftMonths;
                    int weeks = editor.shiftWeeks;
                    int days = editor.shiftDays;
                    
                    // Only an all-day event has a date in start; a timed event has null there and
                    // its dateTime is used instead.
                    com.google.api.client.util.DateTime oldstart = eventBody.getStart().getDate();
                    com.google.api.client.util.DateTime oldend = eventBody.getEnd().getDate();

                    boolean allDay = true;
                    if (oldstart == null) {
                        //all-day is off
                        oldstart = eventBody.getStart().getDateTime();
                        oldend = eventBody.getEnd().getDateTime();
                        allDay = false;
                    }

                    // byInterval shifts the existing times by the offsets; otherwise the else
                    // branch rebuilds the start from the editor's date, time and duration choices.
                    if (byInterval) {
                        // shifting the dates by the given offsets...

                        // A date-only value is UTC midnight; it is read as local midnight of the
                        // same date, so the default-zone helpers and format below keep that date.
                        java.util.Date startDate = allDay? new SimpleDateFormat("yyyy-MM-dd").parse(oldstart.toStringRfc3339()) : new java.util.Date(oldstart.getValue());
                        java.util.Date endDate = allDay? new SimpleDateFormat("yyyy-MM-dd").parse(oldend.toStringRfc3339()) : new java.util.Date(oldend.getValue());

                        // Offsets go largest first: months, then weeks and days, later hours and
                        // minutes. Month steps can clamp the day, so another order could give a
                        // different result.
                        java.util.Date startDate2 = addMonths(startDate, months * y);
                        java.util.Date endDate2 = addMonths(endDate, months * y);

                        java.util.Date startDate3 = addWeeks(startDate2, weeks * y);
                        java.util.Date endDate3 = addWeeks(endDate2, weeks * y);

                        java.util.Date startDate4 = addDays(startDate3, days * y);
                        java.util.Date endDate4 = addDays(endDate3, days * y);

                        // Recurrence strings, if any, are rewritten so UNTIL dates and BYDAY
                        // weekdays move with the event; the list is replaced only when something
                        // changed.
                        java.util.List ruleStrings = eventBody.getRecurrence();
                        List<String> ruleStrings2 = new ArrayList();

                        if (ruleStrings != null) {
                            // Any run of eight digits in a rule is taken as a yyyyMMdd date, which
                            // covers the date part of UNTIL; the six-digit time after T is too
                            // short to match.
                            Pattern untilPattern = Pattern.compile("[0-9]{8}");

                            Boolean dateChanged = false;

                            for (String rule : (java.util.List<String>) ruleStrings) {
                                Matcher untilMatcher = untilPattern.matcher(rule);

                                // Each match is parsed, shifted by the same months, weeks and days
                                // as the start, and written back; with months 1 and y 2 the UNTIL
                                // date moves two months later. replaceAll uses the digits as a
                                // pattern, which matches them literally, and replaces every
                                // occurrence in the rule.
                                while (untilMatcher.find()) {
                                    String untilOld = untilMatcher.group();

                                    SimpleDateFormat until = new SimpleDateFormat("yyyyMMdd");

                                    java.util.Date untilDate = until.parse(untilOld);

                                    java.util.Date untilDate2 = addMonths(untilDate, months * y);
                                    java.util.Date untilDate3 = addWeeks(untilDate2, weeks * y);
                                    java.util.Date untilDate4 = addDays(untilDate3, days * y);

                                    String untilNew = until.format(untilDate4);

                                    rule = rule.replaceAll(untilOld, untilNew);

                                    dateChanged = true;
                                }

                                ruleStrings2.add(rule);
                            }

                            List<String> ruleStrings3 = new ArrayList();
                            
                            // The weekday move is measured between the original start and the
                            // start after month, week and day shifts, both read in the default
                            // zone; hours and minutes are not included, so a shift across midnight
                            // leaves BYDAY as it is.
                            java.util.Date oldDate = startDate;
                            java.util.Date newDate = startDate4;
                            
                            java.util.Calendar oldCal = java.util.Calendar.getInstance();
                            oldCal.setTime(oldDate);
                            int oldDoW = oldCal.get(java.util.Calendar.DAY_OF_WEEK);
                            
                            java.util.Calendar newCal = java.util.Calendar.getInstance();
                            newCal.setTime(newDate);
                            int newDoW = newCal.get(java.util.Calendar.DAY_OF_WEEK);
                            
                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the
                            // difference lies between -6 and 6 and a negative one gets 7 added;
                            // Friday (6) to Monday (2) gives -4, then 3.
                            int weekdayShift = newDoW - oldDoW;
                            
                             if(weekdayShift % 7 < 0) {
                                weekdayShift += 7;
                              }

                            // Ordered to match DAY_OF_WEEK minus one, so a code's index plus
                            // weekdayShift, modulo 7, gives the shifted code.
                            java.util.ArrayList weekdayCodes = new java.util.ArrayList();
                            weekdayCodes.add("SU");
                            weekdayCodes.add("MO");
                            weekdayCodes.add("TU");
                            weekdayCodes.add("WE");
                            weekdayCodes.add("TH");
                            weekdayCodes.add("FR");
                            weekdayCodes.add("SA");

                            for (String rule : ruleStrings2) {
                                // Group 1 captures the comma-separated day list after BYDAY=, up
                                // to the next semicolon; a code may carry an ordinal such as -1FR.
                                Pattern byPattern = Pattern.compile("BYDAY=([\\w|,-]*);*");

                                Matcher byMatcher = byPattern.matcher(rule);

                                // Every BYDAY occurrence in the rule is rewritten; for a shift of
                                // 3, BYDAY=MO,FR becomes BYDAY=TH,MO and 2FR becomes 2MO.
                                while (byMatcher.find()) {
                                    String byOld = byMatcher.group(1);
                                    
                                    String[] byDays = byOld.split(",");
                                    
                                    java.util.ArrayList shiftedByDays = new java.util.ArrayList();
                                    
                                    for (String day : byDays) {
                                        // Each BYDAY code moves forward by the same weekday offset
                                        // as the start date, so the weekly pattern follows the
                                        // shifted event. An ordinal in front of the two-letter
                                        // day, as in 1MO, is kept.
                                        String code = day.substring(day.length() - 2);
                                        shiftedByDays.add(day.substring(0, day.length() - 2) + weekdayCodes.get((weekdayCodes.indexOf(code) + weekdayShift) % 7));
                                    }
                                    
                                    // ArrayList.toString gives [TH, MO]; removing the spaces here
                                    // and the brackets below leaves TH,MO.
                                    String byNew = shiftedByDays.toString().replaceAll("\\s+", "");

                                    // replaceAll reads BYDAY= plus the old list as a regular
                                    // expression; the letters, digits, signs and commas in it
                                    // match themselves.
                                    rule = rule.replaceAll("BYDAY=" + byOld, "BYDAY=" + byNew.substring(1, byNew.length() - 1));
                                    
                                    dateChanged = true;
                                }

                                ruleStrings3.add(rule);
                            }

                            if (dateChanged) {
                                eventBody.setRecurrence(ruleStrings3);
                            }
                        }

                        // Timed events also move by hours and minutes; all-day events ignore those
                        // two offsets.
                        if (!allDay) {
                            java.util.Date startDate5 = addHours(startDate4, hours * y);
                            java.util.Date endDate5 = addHours(endDate4, hours * y);

                            java.util.Date startDate6 = addMinutes(startDate5, minutes * y);
                            java.util.Date endDate6 = addMinutes(endDate5, minutes * y);

                            //extract the original date's timezone
                            String startTzName = eventBody.getStart().getTimeZone();
                            String endTzName = eventBody.getEnd().getTimeZone();

                            java.util.TimeZone startTz;
                            java.util.TimeZone endTz;
                            
                            // A missing zone name falls back to the JVM default zone; the zone
                            // only sets the offset written into the new DateTime, the instant
                            // stays the same.
                            if (startTzName != null) {
                                startTz = java.util.TimeZone.getTimeZone(startTzName);
                            } else {
                                startTz = java.util.TimeZone.getDefault();
                            }
                            
                            if (endTzName != null) {
                                endTz = java.util.TimeZone.getTimeZone(endTzName);
                            } else {
                                endTz = java.util.TimeZone.getDefault();
                            }

                            com.google.api.client.util.DateTime newStart = new com.google.api.client.util.DateTime(startDate6, startTz);
                            com.google.api.client.util.DateTime newEnd = new com.google.api.client.util.DateTime(endDate6, endTz);

                            //keep the original timezone, not the user's timezone...

                            eventBody.setStart(new EventDateTime().setDateTime(newStart).setTimeZone(startTzName));
                            eventBody.setEnd(new EventDateTime().setDateTime(newEnd).setTimeZone(endTzName));
                        } else {

                            // The shifted local dates are formatted back to yyyy-MM-dd and sent as
                            // date-only values, so start and end move by the same number of days.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String startDay = sdf.format(startDate4);
                            String endDay = sdf.format(endDate4);
                            com.google.api.client.util.DateTime newStart = new com.google.api.client.util.DateTime(startDay);
                            com.google.api.client.util.DateTime newEnd = new com.google.api.client.util.DateTime(endDay);

                            EventDateTime edtStart = new EventDateTime().setDate(newStart);
                            EventDateTime edtEnd = new EventDateTime().setDate(newEnd);
                            eventBody.setStart(edtStart);
                            eventBody.setEnd(edtEnd);
                        }
                    } else {
                        // rebuilding start and end from the editor's time settings...

                        int durationMinutes = editor.durationMinutes;
                        int durationHours = editor.durationHours;
                        int durationDays = editor.durationDays;
                        // specificDate is read only when originalDates is false, in both the timed
                        // and the all-day branch.
                        com.google.api.client.util.DateTime specificDate = editor.specificDate;

                        if (!allDay) {
                            String tzName = eventBody.getStart().getTimeZone();
                            
                            java.util.TimeZone tz;
                            
                            if (tzName != null) {
                                tz = java.util.TimeZone.getTimeZone(tzName);
                            } else {
                                tz = java.util.TimeZone.getDefault();
                            }

                            // With originalTimes the hour and minute come from the event's own
                            // start, read in the JVM default zone through the older Date getters;
                            // otherwise the editor's specificHour and specificMinute are used.
                            int hour = editor.originalTimes?
                                    new java.util.Date(eventBody.getStart().getDateTime().getValue()).getHours() : 
                                    editor.specificHour;
                            int min = editor.originalTimes? 
                                    new java.util.Date(eventBody.getStart().getDateTime().getValue()).getMinutes() : 
                                    editor.specificMinute;
                            
                            // The day comes either from the editor's specificDate value or from the
                            // event's own start. Only the hour and minute are then overwritten.
                            java.util.Date daySynced = !editor.originalDates? new java.util.Date(specificDate.getValue()) : new java.util.Date(eventBody.getStart().getDateTime().getValue());
                            
                            // Only hour and minute are set, in the default zone; seconds and
                            // milliseconds of the chosen moment stay as they were.
                            java.util.Calendar startCal = java.util.Calendar.getInstance();
                            startCal.setTime(daySynced);
                            
                            //set the start time of day
                            startCal.set(java.util.Calendar.HOUR_OF_DAY, hour);
                            startCal.set(java.util.Calendar.MINUTE, min);
                            
                            java.util.Date startingDate = startCal.getTime();

                            long duration;
                            
                            // The original duration is taken from the event's start and end before
                            // they are replaced below.
                            if (editor.originalDurations) {
                                //keep the original event's duration
                                duration = eventBody.getEnd().getDateTime().getValue() - eventBody.getStart().getDateTime().getValue();
                            } else {
                                //use the duration given in days, hours and minutes
                                long dayMillis = durationDays * 24L * 60 * 60  * 1000;
                                long hourMillis = durationHours * 60L * 60 * 1000;
                                long minuteMillis = durationMinutes * 60L * 1000;

                                // For 1 day, 2 hours and 30 minutes: 86400000 + 7200000 + 1800000
                                // = 95400000 ms. The long literals keep the products from
                                // overflowing int.
                                duration = dayMillis + hourMillis + minuteMillis;
                            }

                            com.google.api.client.util.DateTime newStart = new com.google.api.client.util.DateTime(startingDate, tz);
                            // The end is the start plus a fixed number of milliseconds, so across
                            // a daylight-saving change its wall-clock time can differ by an hour
                            // from what the duration suggests.
                            com.google.api.client.util.DateTime newEnd = new com.google.api.client.util.DateTime(new Date(newStart.getValue() + duration), tz);

                            //keep the original timezone, not the user's timezone...

                            eventBody.setStart(new EventDateTime().setDateTime(newStart).setTimeZone(eventBody.getStart().getTimeZone()));
                            // Each zone name is read from the original start or end, because the
                            // read happens before the matching set call replaces it.
                            eventBody.setEnd(new EventDateTime().setDateTime(newEnd).setTimeZone(eventBody.getEnd().getTimeZone()));
                        } else {
                            // An all-day copy moved to specificDate lasts one day, its end being
                            // the next day since an all-day end date is exclusive. With
                            // originalDates the repetition is skipped by continue, so nothing is
                            // inserted for it.
                            if (!editor.originalDates) {
                                java.util.Date daySynced = new Date(specificDate.getValue());
                                
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                
                                String startDay = sdf.format(daySynced);
                                String endDay = sdf.format(addDays(daySynced, 1));

                                com.google.api.client.util.DateTime newStart = new com.google.api.client.util.DateTime(startDay);
                                com.google.api.client.util.DateTime newEnd = new com.google.api.client.util.DateTime(endDay);

                                EventDateTime edtStart = new EventDateTime().setDate(newStart);
                                EventDateTime edtEnd = new EventDateTime().setDate(newEnd);
                                eventBody.setStart(edtStart);
                                eventBody.setEnd(edtEnd);
                            } else {
                                //all-day events keeping their own day are skipped
                                continue;
                            }
                        }
                    }
                }

                // Copies are inserted without notifying guests, and the destination assigns the
                // new id used below to list its instances.
                com.google.api.services.calendar.Calendar.Events.Insert insertRequest = CalendarManager.service.events().insert(destinationId, eventBody).setSupportsAttachments(true).setSendUpdates("none");

                if ((eventBody.get("eventLabelId")) != null) {
                    insertRequest.set("eventLabelVersion", 1);
                }

                response = insertRequest.execute();
                copies.add(response);

                String id = response.getId();

                // Instances of the new event and of the source event, deleted ones included, are
                // paired by position, and only the source list is sorted by start. The loop walks
                // the destination list, so the source list must be at least as long.
                List<Event> instancesList = service.events().instances(destinationId, id).setShowDeleted(true).execute().getItems();
                List<Event> oldInstancesList = service.events().instances(editor.calendarId, editor.event.getId()).setShowDeleted(true).execute().getItems();
                java.util.Collections.sort(oldInstancesList, new EventStartComparator());

                for (int i = 0; i < instancesList.size(); i++) {
                    Event oldInstance = oldInstancesList.get(i);
                    Event instance = instancesList.get(i);

                    String status = oldInstance.getStatus();
                    // A cancelled source instance cancels the matching new instance, so the copy
                    // skips the same occurrences.
                    if (status.equals("cancelled")) {
                        instance.setStatus("cancelled");
                        Calendar.Events.Update instanceRequest = service.events().update(destinationId, instance.getId(), instance).setSendUpdates("none");

                        if ((instance.get("eventLabelId")) != null) {
                            instanceRequest.set("eventLabelVersion", 1);
                        }
                        
                        instanceRequest.execute();
                    } else {

                        // Each text and display field that differs from the source instance is
                        // copied over, so single edited occurrences keep their changes; this
                        // equals treats two nulls as equal.
                        if (!StringUtils.equals(instance.getSummary(), oldInstance.getSummary())) {
                            instance.setSummary(oldInstance.getSummary());
                        }
                        if (!StringUtils.equals(instance.getDescription(), oldInstance.getDescription())) {
                            instance.setDescription(oldInstance.getDescription());
                        }
                        if (!StringUtils.equals(instance.getLocation(), oldInstance.getLocation())) {
                            instance.setLocation(oldInstance.getLocation());
                        }
                        if (!StringUtils.equals(instance.getColorId(), oldInstance.getColorId())) {
                            instance.setColorId(oldInstance.getColorId());
                        }

                        if (!StringUtils.equals(instance.getTransparency(), oldInstance.getTransparency())) {
                            instance.setTransparency(oldInstance.getTransparency());
                        }

                        if (!StringUtils.equals(instance.getVisibility(), oldInstance.getVisibility())) {
                            instance.setVisibility(oldInstance.getVisibility());
                        }

                        // A label id on the source instance is copied and checked against the
                        // destination's labels; when the source has none, a label on the new
                        // instance is cleared by sending an explicit JSON null.
                        Object oldEventLabelIdObj = oldInstance.get("eventLabelId");

                        if (oldEventLabelIdObj instanceof String) {
                            instance.set("eventLabelId", oldEventLabelIdObj);

                            if (!EventColors.syncEventLabel(instance, editor.calendarId, destinationId)) {
                                copyWarnings.add("Copied an instance of '" + eventBody.getSummary() + "' with default color (color not available on destination calendar)");
                            }
                        } else {
                            if (instance.get("eventLabelId") != null) {
                                instance.set("eventLabelId", com.google.api.client.util.Data.nullOf(String.class));
                            }
                        }

                        // The update is sent for every non-cancelled instance, even when no field
                        // differed.
                        Calendar.Events.Update instanceRequest = service.events().update(destinationId, instance.getId(), instance).setSendUpdates("none");

                        if ((instance.get("eventLabelId")) != null) {
                            instanceRequest.set("eventLabelVersion", 1);
                        }
                        
                        instanceRequest.execute();
                    }
                }

                // The source is deleted only after the insert and every instance update succeeded,
                // since any exception skips this step.
                if (action.equals("move")) {
                    deleteEvent(editor);
                }
            } catch (GoogleJsonResponseException e) {
                // Failures are handled per repetition: the error is counted, the loop continues,
                // and copies already inserted stay in the returned list.
                String reason = e.getDetails().getMessage();
            
                int n = reason.indexOf("usage limits exceeded");
                if (n >= 0) {
                    MellaNor.quotaExceeded = true;
                }
                
                EventListFrame.workerProgress.errorCount += 1;
                
                if (MellaNor.debugMode) {
                    if (editor.event.getStart().getDate() != null) {
                        MellaNor.logger.log(Level.WARNING, action + " error (" + reason + "): " + editor.event.getStart().getDate().toString() + " - " + editor.event.getSummary());
                    } else {
                        MellaNor.logger.log(Level.WARNING, action + " error (" + reason + "): " + editor.event.getStart().getDateTime().toString() + " - " + editor.event.getSummary());
                    }
                }
            } catch (IOException e) {
                MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
            } catch (Exception e) {
                MellaNor.logger.log(Level.SEVERE, "Critical Error!", e);
            }
        }
        
        // Returns every copy inserted, also one whose instance updates failed afterwards.
        return copies;
    }
    
     /**
      * Counts editors in events whose checked flag is set, including ones marked isNew.
      */
     public static int countChecked() {
        int i = 0;
        for (EventEditor event: (java.util.ArrayList<EventEditor>) events) {
            if (event.checked) {
                i++;
            }
        }
        
        return i;
    }
    
    /**
     * Same count over the locked flag.
     */
    public static int countLocked() {
        int i = 0;
        for (EventEditor event: (java.util.ArrayList<EventEditor>) events) {
            if (event.locked) {
                i++;
            }
        }
        
        return i;
    }
    
    /**
     * Builds the OAuth flow for the events and read-only calendar scopes, with its token store in
     * dataStoreFactory, and signs in for the key user. The installed-app flow first looks for a
     * usable stored credential and opens the browser sign-in only when there is none;
     * browserOpener runs before that in either case.
     */
    private static Credential createCredential(Runnable browserOpener) throws IOException {
        
        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(
            jsonFactory, new InputStreamReader(CalendarManager.class.getResourceAsStream("/client_secret_YOUR_PROJECT_NUMBER.apps.googleusercontent.com.json")));
        // A client id starting with Enter, or a secret starting with Enter and a space, ends the
        // JVM with status 1 after the setup instructions are printed.
        if (clientSecrets.getDetails().getClientId().startsWith("Enter") || clientSecrets.getDetails().getClientSecret().startsWith("Enter ")) {
            System.out.println(
                    "Overwrite the src/main/resources/client_secrets.json file with the client secrets file "
                    + "you downloaded from the Quickstart tool or manually enter your Client ID and Secret "
                    + "from https://code.google.com/apis/console/?api=calendar#project:YOUR_PROJECT_NUMBER "
                    + "into src/main/resources/client_secrets.json");
            System.exit(1);
        }
        Set<String> scopes = new HashSet();
        scopes.add("https://www.googleapis.com/auth/calendar.events");
        scopes.add("https://www.googleapis.com/auth/calendar.readonly");
        // The sign-in and token addresses go through googleUrl, so the mellanor.googleUrl property
        // redirects both along with the API root.
        GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(
                httpTransport, jsonFactory, clientSecrets, scopes)
                .setAuthorizationServerEncodedUrl(googleUrl("https://accounts.google.com/") + "o/oauth2/auth")
                .setTokenServerUrl(new com.google.api.client.http.GenericUrl(googleUrl("https://oauth2.googleapis.com/") + "token"))
                .setDataStoreFactory(dataStoreFactory)
                .build();
        
        // A new local receiver per call; it listens for the browser's redirect carrying the
        // authorization code.
        receiver = new LocalServerReceiver();
        
        try {
            if (browserOpener != null) {
                browserOpener.run();
            }
            
            return new AuthorizationCodeInstalledApp(flow, receiver).authorize("user");
        } finally {
            // Cleared in finally so stopReceiver never acts on the receiver of a finished sign-in.
            receiver = null;
        }
    }
    
    public static void stopReceiver() {
        // The volatile field is read once so the null check and the stop call act on the same
        // receiver even if createCredential clears the field in between. A failure to stop is
        // ignored.
        LocalServerReceiver r = receiver;
        
        if (r != null) {
            try {
                r.stop();
            } catch (IOException ex) {
            }
        }
    }
    
    /**
     * Returns the live list, so callers that change it change the model directly.
     */
    public static ArrayList getEvents() {
        return events;
    }
    
    /**
     * Appends in the given order; eventList is not touched.
     */
    public static void addEvents(ArrayList newEvents) {
        events.addAll(newEvents);
    }
    
    public static void addEvent(EventEditor event) {
        events.add(event);
    }
    
    /**
     * Removes this very editor. List.remove would use EventEditor.equals, which matches
     * duplicates, and could take another event's row.
     */
    public static void removeEvent(EventEditor event) {
        events.removeIf(e -> e == event);
    }
    
    /**
     * Adds to the displayed list only; events is unchanged, and the next getVisibleEvents discards
     * these unless they are also in events.
     */
    public static void addToEventList(ArrayList newEvents) {
        eventList.addAll(newEvents);
    }
  
    /**
     * Shows a single editor without adding it to events, with the same effect on the next
     * getVisibleEvents as addToEventList.
     */
    public static void cacheEvent(EventEditor event) {
        eventList.add(event);
    }
  
    /**
     * Walks backward so a removal does not shift the elements still to be checked, and every slot
     * holding this same editor is removed.
     */
    public static void removeFromEventList(EventEditor event) {
        // By identity, as removeEvent.
        for (int i = eventList.size() - 1; i >= 0; i--) {
            if (eventList.get(i) == event) {
                eventList.remove(i);
            }
        }
    }
    
    public static EventList getEventList() {
        return eventList;
    }
    
    /**
     * Empties events only; eventList keeps its contents until getVisibleEvents rebuilds it.
     */
    public static void clearEvents() {
        events.clear();
    }
    
    public static java.util.ArrayList<CalendarEntry> getCalendarEntries() {
        return calendarEntries;
    }
    
    public static int[] getSelectedIndexes() {
        return selectedIndexes;
    }
    
    /**
     * The array is stored as given, not copied.
     */
    public static void setSelectedIndexes(int[] indexes) {
        selectedIndexes = indexes;
    }
    
    /**
     * Same effect as clearEvents.
     */
    public static void resetEvents() {
        events.clear();
    }
    
    /**
     * Any stored selectedIndexes then name no valid entries until fetchCalendars runs again.
     */
    public static void clearCalendarEntries() {
        calendarEntries.clear();
    }

     /**
      * Returns a new list of the editors whose isNew is false, in events order; unlike
      * getVisibleEvents it leaves eventList alone.
      */
     static List getPersistedEvents() {
        List<EventEditor> persistedEvents = new ArrayList();
        for (EventEditor event: (java.util.ArrayList<EventEditor>) events) {
            if (event.isNew == false) {
                persistedEvents.add(event);
            }
        }
        
        return persistedEvents;
    }
    
    /**
     * Picks the display formats from dateFieldOrder and use24Hour: YMD gives yyyy-MM-dd, MDY gives
     * MM/dd/yyyy and DMY gives dd/MM/yyyy, each with the matching time pattern.
     * fetchDateFieldOrder must have set dateFieldOrder first, because a switch on a null String
     * throws NullPointerException.
     */
    static void applyDateFormats() {
        switch (dateFieldOrder) {
            case "YMD":
                dateFormat = isoDate;
                if (use24Hour) {
                    dateTimeFormat = isoDateTime24;
                } else {
                    dateTimeFormat = isoDateTime12;
                }
                break;
            case "MDY":
                dateFormat = usDate;
                if (use24Hour) {
                    dateTimeFormat = usDateTime24;
                } else {
                    dateTimeFormat = usDateTime12;
                }
                break;
            case "DMY":
                dateFormat = euDate;
                if (use24Hour) {
                    dateTimeFormat = euDateTime24;
                } else {
                    dateTimeFormat = euDateTime12;
                }
                break;
            // Any other order value uses the ISO patterns, as YMD does.
            default:
                dateFormat = isoDate;
                if (use24Hour) {
                    dateTimeFormat = isoDateTime24;
                } else {
                    dateTimeFormat = isoDateTime12;
                }
                break;
        }
    }
}
