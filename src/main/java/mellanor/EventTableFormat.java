/*
 * Adapts EventEditor rows for a Glazed Lists table. The column header, declared class, sort
 * comparator, cell value, edit write-back and editability are all chosen by matching the column's
 * name from columnNames against string cases, so the array entries and every switch case must be
 * spelled exactly alike. The constructor picks the spelling of the colour header by locale, and
 * each switch handles both "Color" and "Colour". Cell values are read from event.getEvent(). Edits
 * go either through EventEditor setters, or through ensureSnapshots, a direct change on the event,
 * then updateModifiedFlags. Some fields are scratch buffers overwritten on each getColumnValue
 * call, so they are shared state between calls on one instance.
 */
package mellanor;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;

import com.google.api.services.calendar.model.EventAttachment;
import com.google.api.services.calendar.model.EventAttendee;

import java.util.Comparator;
import java.util.List;

public final class EventTableFormat implements AdvancedTableFormat, WritableTableFormat {
    
    /**
     * The order of this array fixes the table's column indexes. Every method turns an index back
     * into a name through it.
     */
    private String[] columnNames;
    /**
     * Scratch values reused by getColumnValue. Each call overwrites them, so they hold only until
     * the next cell is read.
     */
    private List attachments;
    private String attachmentTitles;
    private String guestList;
    private String createdText;
    private String modifiedText;
    
    /**
     * The locale must equal "en_us" exactly to get "Color"; any other value, including a different
     * case, gets "Colour". A null locale throws NullPointerException. Both arrays have the same 22
     * names in the same order.
     */
    public EventTableFormat(String locale){
        if(locale.equals("en_us")){
            columnNames = new String[]{"Start", "End", "Created", "Modified", 
                                       "Title", "Description", "Location", 
                                       "Privacy", "Attachments", "Attached URLs","Busy", "GCM", 
                                       "Guests","Guestlist", "Color", "Meet", "RRule", 
                                       "Timezone", "Delete","Calendar", "Creator", "Organizer"};
        }else{
            columnNames = new String[]{"Start", "End", "Created", "Modified", 
                                       "Title", "Description", "Location", 
                                       "Privacy", "Attachments", "Attached URLs", "Busy", "GCM", 
                                       "Guests","Guestlist", "Colour", "Meet", "RRule", 
                                       "Timezone", "Delete","Calendar", "Creator", "Organizer"};
        } 
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        // An index outside 0 to 21 throws ArrayIndexOutOfBoundsException.
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int column) {
        // Busy, GCM, Guests and Delete are declared Boolean to match the Boolean values
        // getColumnValue returns for them. Every other column, including the four timestamp
        // columns, is String. The default null is reached only for a name that has no case.
        switch (columnNames[column]) {
            case "Start":   
                return String.class;
            case "End":   
                return String.class;
            case "Created":   
                return String.class; 
            case "Modified":   
                return String.class; 
            case "Busy":   
                return Boolean.class;
            case "GCM":
                return Boolean.class;
            case "Guests":
                return Boolean.class;
            case "Delete":   
                return Boolean.class;
            case "Guestlist":   
                return String.class;
            case "Title":   
                return String.class;
            case "Description":   
                return String.class;
            case "Location":   
                return String.class;
            case "Privacy":   
                return String.class;
            case "Color":   
                return String.class;
            case "Colour":   
                return String.class;
            case "Calendar":   
                return String.class;
            case "Timezone":   
                return String.class;  
            case "Creator":   
                return String.class;
            case "Organizer":   
                return String.class;
            case "Meet":   
                return String.class;
            case "Attachments":
                return String.class; 
            case "Attached URLs":
                return String.class; 
            case "RRule":   
                return String.class;                
            default:
                return null;
        }
    }

    @Override
    public Comparator getColumnComparator(int column) {
        // Start and End are compared as parsed dates, with a new DateStringComparator per call.
        // Created and Modified are compared as text on their toString() form, so a row shown as
        // "Unknown" sorts among the timestamps alphabetically.
        switch (columnNames[column]) {
            case "Start":   
                return new DateStringComparator();
            case "End":   
                return new DateStringComparator();
            case "Created":   
                return GlazedLists.caseInsensitiveComparator();
            case "Modified":   
                return GlazedLists.caseInsensitiveComparator();
            case "Busy":  
                // The four flag columns use a Boolean comparator, which fits the Boolean values
                // they return.
                return GlazedLists.booleanComparator();
            case "GCM":  
                return GlazedLists.booleanComparator();
            case "Guests":  
                return GlazedLists.booleanComparator();
            case "Delete":   
                return GlazedLists.booleanComparator();
            case "Guestlist":   
                return GlazedLists.caseInsensitiveComparator();
            case "Title":   
                return GlazedLists.caseInsensitiveComparator();
            case "Description":   
                return GlazedLists.caseInsensitiveComparator();
            case "Location":   
                return GlazedLists.caseInsensitiveComparator();
            case "Privacy":   
                return GlazedLists.caseInsensitiveComparator();
            case "Color":   
                return GlazedLists.caseInsensitiveComparator();
            case "Colour":   
                return GlazedLists.caseInsensitiveComparator();
            case "Calendar":   
                return GlazedLists.caseInsensitiveComparator();
            case "Timezone":   
                return GlazedLists.caseInsensitiveComparator();  
            case "Creator":   
                return GlazedLists.caseInsensitiveComparator();
            case "Organizer":   
                return GlazedLists.caseInsensitiveComparator();
            case "Meet":   
                return GlazedLists.caseInsensitiveComparator();
            case "Attachments":
                return GlazedLists.caseInsensitiveComparator(); 
            case "Attached URLs":
                return GlazedLists.caseInsensitiveComparator(); 
            case "RRule":   
                return GlazedLists.caseInsensitiveComparator();
            default:
                return null;
        }
    }
    
    @Override
    public Object getColumnValue(Object obj, int column) {
        // The row must be an EventEditor, or the cast throws. Most cases call event.getEvent()
        // without a null check.
        EventEditor event = (EventEditor) obj;
        switch (columnNames[column]) {
            case "Start":   
                // Start and End return the stored key strings unchanged; these are the strings
                // DateStringComparator parses when sorting.
                return event.startKey;
            case "End":   
                return event.endKey;
            case "Created":  
                if(event.getEvent().getCreated() != null){
                    // The timestamp's toString() text is shown. A missing value shows "Unknown"
                    // instead of an empty cell.
                    createdText  =  event.getEvent().getCreated().toString();
                }else{
                    createdText = "Unknown";
                }
                return createdText; 
            case "Modified":  
                if(event.getEvent().getUpdated() != null){
                    modifiedText  =  event.getEvent().getUpdated().toString();
                }else{
                    modifiedText = "Unknown";
                }
                return modifiedText; 
            case "Busy":      
                // A missing transparency counts as busy. Otherwise only the exact string "opaque"
                // gives true, so "transparent" or any other value shows as not busy.
                if(event.getEvent().getTransparency() == null){
                    return Boolean.TRUE;
                }else{
                    return event.getEvent().getTransparency().equals("opaque"); //opaque means busy
                } 
            case "GCM":  
                // An unset guestsCanModify shows as false, the same as an explicit false.
                if(event.getEvent().getGuestsCanModify() != null){
                    return event.getEvent().getGuestsCanModify();
                }else{
                    return Boolean.FALSE;
                }
            case "Guests": 
                if(event.getEvent().getAttendees() != null && event.getEvent().getAttendees().size() > 0){
                    // True for two or more attendees, or for exactly one attendee who is not the
                    // user. For example, an attendee list holding only the user gives false, and
                    // the user plus one other gives true.
                    return event.getEvent().getAttendees().size() >  1 ? true : (event.getEvent().getAttendees().size() == 1 && event.getEvent().getAttendees().get(0).isSelf() == false) ? true : false;
                }else{
                    return Boolean.FALSE;
                }
            case "Delete":  
                 // A locked row always shows Delete ticked, whatever its checked value is.
                 if(event.locked){
                    return Boolean.TRUE;
                }else{
                    return event.checked;
                } 
            case "Guestlist":  
                if(event.getEvent().getAttendees() != null && event.getEvent().getAttendees().size() > 0){
                    // Each attendee with a display name appears as "Name (email)", otherwise as
                    // just the email, and each entry is followed by ", ". For two attendees, one
                    // named, the result is "Name (email), email".
                    guestList = "";
                    for (EventAttendee guest : event.getEvent().getAttendees()){
                        if(guest.getDisplayName() == null){
                            guestList += guest.getEmail() + ", ";
                        }else{
                            String name = (guest.getDisplayName() != null ? guest.getDisplayName() : "");
                            guestList += name + " (" + guest.getEmail() + ")" + ", ";
                        }
                    }
                    // Every entry ends in ", ", so a non-empty list is always longer than 2
                    // characters and the trailing separator is cut off.
                    if(guestList.length() > 2){
                        guestList = guestList.substring(0, guestList.length() - 2);
                    }
                    return guestList;
                }else{
                    return "";
                }
            case "Title":   
                 if(event.getEvent().getSummary() != null){
                    return event.getEvent().getSummary();
                }else{
                    return "";
                }
            case "Description":  
                 if(event.getEvent().getDescription() != null){
                    return event.getEvent().getDescription();
                 }else{
                    return "";
                } 
            case "Location":   
                 if(event.getEvent().getLocation() != null){
                    return event.getEvent().getLocation();
                }else{
                    return "";
                } 
            case "Privacy":   
                 if(event.getEvent().getVisibility() != null){
                    return event.getEvent().getVisibility();
                }else{
                    // An unset visibility shows as the word "default" rather than an empty cell.
                    return "default";
                } 
            case "Color":   
                String[] colorInfo = EventColors.resolveColor(event);
                // The second element of the array from EventColors.resolveColor is shown. A null
                // array shows "default".
                return colorInfo == null ? "default" : colorInfo[1];
            case "Colour":  
                String[] colourInfo = EventColors.resolveColor(event);
                return colourInfo == null ? "default" : colourInfo[1];
            case "Calendar":   
                 if(event != null){
                    // A null row gives an empty string here, because this case does not
                    // dereference event before the check.
                    return event.calendarName;
                }else{
                    return "";
                } 
            case "Timezone":   
                 // The time zone is taken from the event's start only.
                 if(event.getEvent().getStart().getTimeZone() != null){
                    return event.getEvent().getStart().getTimeZone();
                }else{
                    return "";
                } 
            case "Creator":   
                 if(event != null){
                    // Creator and Organizer show the display name when present and fall back to
                    // the email. The check does not cover getCreator() or getOrganizer()
                    // themselves.
                    if(event.getEvent().getCreator().getDisplayName() != null){
                        return event.getEvent().getCreator().getDisplayName();
                    }else{
                        return event.getEvent().getCreator().getEmail();
                    }
                }else{
                    return "";
                } 
            case "Organizer":   
                 if(event != null){
                    if(event.getEvent().getOrganizer().getDisplayName() != null){
                        return event.getEvent().getOrganizer().getDisplayName();
                    }else{
                        return event.getEvent().getOrganizer().getEmail();
                    }
                }else{
                    return "";
                } 
            case "Meet":   
                 if(event.getEvent().getHangoutLink() != null){
                    return event.getEvent().getHangoutLink();
                }else{
                    return "";
                } 
            case "Attachments":
                attachments = event.getEvent().getAttachments();
                if(attachments != null && attachments.size() > 0){
                    attachmentTitles = "";
                    for(EventAttachment ea : (List<EventAttachment>) attachments){
                        // Each attachment title is followed by a newline, so the text ends with
                        // "\n"; the Attached URLs case builds its text the same way from file
                        // URLs.
                        attachmentTitles += ea.getTitle() + "\n";
                    }
                    return attachmentTitles;
                }else{
                    return "";
                }
            case "Attached URLs":
                attachments = event.getEvent().getAttachments();
                if(attachments != null && attachments.size() > 0){
                    String attachmentUrls = "";
                    for(EventAttachment ea : (List<EventAttachment>) attachments){
                        attachmentUrls += ea.getFileUrl() + "\n";
                    }
                    return attachmentUrls;
                }else{
                    return "";
                }
            case "RRule":   
                 if(event.getEvent().getRecurrence() != null){
                    // The rule text comes from the EventEditor and is shown only when the event
                    // has a recurrence list; otherwise the cell is empty.
                    return event.getRecurrenceRule();
                }else{
                    return "";
                }            
            default:
        }
        // Reached only for a column name with no case above.
        return null;
    }

    @Override
    public Object setColumnValue(final Object baseObject, Object editedValue, int column) {
        // The same row object is returned in every case, because edits change it in place.
        // Read-only columns return at once without touching it.
        final EventEditor event = ((EventEditor) baseObject);
        switch (columnNames[column]) {
            case "Start":   
                 return baseObject;
            case "End":  
                return baseObject;    
            case "Created":  
                return baseObject; 
            case "Modified":  
                return baseObject; 
            case "Busy":  
                if(!event.locked){
                    // Locked rows ignore Busy edits. A ticked box stores "opaque" and an unticked
                    // box stores "transparent".
                    event.setTransparency((Boolean) editedValue ? "opaque" : "transparent"); //opaque means NOT free
                }
                return baseObject;
            case "GCM":  
                // The cast unboxes the edit, so a null value throws NullPointerException.
                boolean gcmValue = (boolean) editedValue;
                // If the original event never set guestsCanModify, unticking stores null, which
                // keeps the field unset like the original rather than writing an explicit false.
                // Ticking stores true.
                if(event.getOriginalEvent().getGuestsCanModify() == null){
                    event.ensureSnapshots();
                    if(gcmValue == false){
                        event.getEvent().setGuestsCanModify(null);
                    }else{
                        event.getEvent().setGuestsCanModify(gcmValue);
                    }
                }else{
                    // When the original had a value, the edit is stored as an explicit boolean. In
                    // both branches ensureSnapshots runs before the change and updateModifiedFlags
                    // runs after it.
                    event.ensureSnapshots();
                    event.getEvent().setGuestsCanModify((boolean) editedValue);
                }
                
                event.updateModifiedFlags();
                break;  
            case "Guests":
                return baseObject;                 
            case "Delete":  
                if(!event.locked){
                    // A Delete edit on a locked row is ignored.
                    event.setChecked((boolean) editedValue);
                }
                return baseObject;
            case "Guestlist":
                return baseObject;  
            case "Title":   
                // Title, Description, Location, Meet and RRule hand String.valueOf(editedValue) to
                // EventEditor setters. A null edit therefore becomes the text "null".
                event.setSummary(String.valueOf(editedValue));
                break;
            case "Description":   
                event.setDescription(String.valueOf(editedValue));
                break;
            case "Location":   
                event.setLocation(String.valueOf(editedValue));
                break;
            case "Privacy":   
                String result = String.valueOf(editedValue);
                // Privacy is written directly on the event between ensureSnapshots and
                // updateModifiedFlags, the same bracket used for GCM.
                event.ensureSnapshots();
                event.getEvent().setVisibility(result);
                event.updateModifiedFlags();
                break;                
            case "Color":
                return baseObject;
            case "Colour":
                return baseObject;
            case "Calendar":   
                return baseObject;
            case "Timezone":   
                return baseObject;   
            case "Creator":   
                return baseObject;
            case "Organizer":   
                return baseObject;
            case "Meet":
                event.setMeetLink(String.valueOf(editedValue));
                break; 
            case "Attachments":
                return baseObject; 
            case "Attached URLs":
                return baseObject; 
            case "RRule":   
                event.setRecurrenceRule(String.valueOf(editedValue));
                break;     
            default:
        }
        return baseObject;
    }

    @Override
    public boolean isEditable(Object baseObject, int column) {
        // Most editable columns need the row to be neither locked, checked nor readOnly.
        // Timestamps, derived columns, Privacy, colour, Calendar, Timezone, Creator and Organizer
        // always return false.
        switch (columnNames[column]) {
            case "Start": 
                return false;
            case "End":
                return false;  
            case "Created":
                return false;  
            case "Modified":
                return false;     
            case "Busy":
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "GCM":
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Guests":
                return false;
            case "Guestlist":
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Title":
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Description":   
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Location":   
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Privacy":   
                return false;   
            case "Colour":  
                return false;  
            case "Color":   
                return false;
            case "Calendar":    
                return false; 
            case "Timezone":       
                return false; 
            case "Creator":
                return false;
            case "Organizer":
                return false;
            case "Delete":    
                // Delete leaves out the checked test, so a ticked row can still be unticked. Every
                // other editable column locks once the row is checked.
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Meet":
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Attachments":
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "Attached URLs":
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            case "RRule":   
                return !((EventEditor) baseObject).locked && !((EventEditor) baseObject).checked && !((EventEditor) baseObject).readOnly ? true : false;
            default:
                return false;
        }
    }
}
