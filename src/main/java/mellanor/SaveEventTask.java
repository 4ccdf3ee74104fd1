/*
 * Builds a calendar event from the form's fields on a background thread, then either inserts it or
 * patches an existing one, and afterwards updates the form and its parent event list on the Swing
 * thread. saveEvent does all the network work and returns a two-element array of an EventEditor
 * (or null) and a status text or error message. done reads that array, then either shows the error
 * or logs the result and refreshes the shared event list, cache and counters. An edited event is
 * patched on its original calendar first and then moved if another calendar was chosen.
 */
package mellanor;

import ca.odell.glazedlists.swing.DefaultEventTableModel;

import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar.Events.Insert;
import com.google.api.services.calendar.Calendar.Events.Patch;
import com.google.api.services.calendar.model.ConferenceData;
import com.google.api.services.calendar.model.ConferenceSolutionKey;
import com.google.api.services.calendar.model.CreateConferenceRequest;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class SaveEventTask extends SwingWorker {
    private SaveEventDialog progressDialog;
    /**
     * When true, a successfully created event leaves the form open, with the title cleared for the
     * next event.
     */
    private boolean keepOpen;
    
    private EventFormDialog form;

    /**
     * Returns {EventEditor, status} on success, {null, message} for a time-order error or an
     * IOException, and {null, null} only if the insert returns null.
     */
    private Object[] saveEvent() {
        String saveCalendarId = "primary";
        
        // Falls back to "primary" when no entry matches; entry names are cut to 50 characters to
        // match the labels in calendarBox, and a later match wins.
        for ( CalendarEntry entry : CalendarManager.getCalendarEntries() ) {            
            String formatLabel = entry.value;
                                    formatLabel = (formatLabel.length() > form.MAX_CALENDAR_NAME_LENGTH) ? formatLabel.substring(0, form.MAX_CALENDAR_NAME_LENGTH) : formatLabel;
            if ( formatLabel.equals(form.calendarBox.getSelectedItem()) ) {
                saveCalendarId = entry.key;
            }
        }
        
        Event event = new Event();
        // One yyyy-MM-dd format serves both the all-day dates and the date part of timed values;
        // SimpleDateFormat formats in the machine's default zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        
        Date startDate = form.startDatePicker.getDate();
        String startDay = format.format(startDate);
        String endDay;
        
        // An empty end date takes the start date, so the event ends on its start day.
        Date endDate = form.endDatePicker.getDate();
        if (endDate == null) {
            endDate = startDate;
        }
        
        EventDateTime start, end;
        DateTime startTime, endTime;
        
        if ( form.allDayBox.isSelected() ) {
            // All-day end dates are exclusive, so the end moves one day later: an event starting
            // and ending on the 5th is sent with end date the 6th. This changes the form's shared
            // calendar object.
            form.calendar.setTime(new Date(endDate.getTime()));
            form.calendar.add(Calendar.DATE, 1);
            endDay = format.format(form.calendar.getTime());

            startTime = new DateTime(startDay);
            endTime = new DateTime(endDay);
            
            start = new EventDateTime().setDate(startTime);
            end = new EventDateTime().setDate(endTime);
            
            // Setting the unused dateTime field to the null marker sends an explicit JSON null, so
            // a patch clears a previous timed value instead of keeping it.
            start.setDateTime(Data.NULL_DATE_TIME);
            end.setDateTime(Data.NULL_DATE_TIME);
        } else {
            endDay = format.format(endDate);

            String startTimeText = form.to24HourTime(form.startTimeBox.getSelectedItem().toString());
            String endTimeText = form.to24HourTime(form.endTimeBox.getSelectedItem().toString());

            // The machine's zone is used only when reading the primary calendar's zone throws.
            String txtTimeZone = java.util.TimeZone.getDefault().getID();
            try {
                txtTimeZone = CalendarManager.service.calendars().get("primary").execute().getTimeZone();
            } catch (IOException ex) {
                MellaNor.logger.log(Level.SEVERE, null, ex);
            }
            
            ZoneId zone = ZoneId.of(txtTimeZone);
            // The start takes the offset at the start date, the end the offset at the end date.
            ZoneOffset zoneOffset = zone.getRules().getOffset(form.startDatePicker.getDate().toInstant());
            ZoneOffset endOffset = zone.getRules().getOffset(endDate.toInstant());
            
            // Integer division truncates toward zero and the minutes part takes the absolute
            // value: +19800 seconds gives hours 5 and 330 % 60 = 30, so the result is "+05:30".
            int hoursOffset = zoneOffset.getTotalSeconds() / 3600;
            int minutesOffset = Math.abs(zoneOffset.getTotalSeconds() / 60) % 60;
            String signOffset = String.format("%+03d:%02d", hoursOffset, minutesOffset);
            String endSignOffset = String.format("%+03d:%02d", endOffset.getTotalSeconds() / 3600, Math.abs(endOffset.getTotalSeconds() / 60) % 60);
            
            // The date, the 24-hour time text, ":00" seconds and the offset are joined into one
            // timestamp string.
            startTime = new DateTime(startDay+"T"+startTimeText+":00"+ signOffset);
            endTime = new DateTime(endDay+"T"+endTimeText+":00"+ endSignOffset);
            
            start = new EventDateTime().setDateTime(startTime).setTimeZone(txtTimeZone);
            end = new EventDateTime().setDateTime(endTime).setTimeZone(txtTimeZone);
            
            // The all-day date field is sent as explicit null, the mirror of the all-day branch
            // above.
            start.setDate(Data.NULL_DATE_TIME);
            end.setDate(Data.NULL_DATE_TIME);
        }

        // Compares milliseconds; an end equal to the start passes, and nothing is sent to the
        // server when this check fails.
        if ( endTime.getValue() < startTime.getValue() ) {
            return new Object[] {null, "The End Time must be later than the Start Time\n\nPlease adjust the "
                    + " dates or times to correct this before you create the event"};
        }

        event.setStart(start);
        event.setEnd(end);
        event.setSummary(form.titleField.getText());
        event.setDescription(form.descriptionArea.getText());
        event.setLocation(form.locationField.getText());
        
        String eventLabelId = null;
        
        // The first item means no color. For a chosen color, colorPair[0] says which field it
        // belongs to: "colorId" values go to the standard color field; any other pair is an event
        // label, set directly when the event stays on its calendar, or held in eventLabelId and
        // applied after the move when an edit changes calendars.
        if ( form.colorBox.getSelectedIndex() > 0 ) {
            String colorHex = form.colorBox.getSelectedItem().toString();
            boolean crossCalendar = form.editing && !saveCalendarId.equals(form.event.calendarId);

            String[] colorPair = EventColors.findLookupPair(colorHex, saveCalendarId);

            if ( colorPair != null && colorPair[0].equals("colorId") ) {
                event.setColorId( colorPair[1] );
            } else if ( colorPair != null && !crossCalendar ) {
                event.set("eventLabelId", colorPair[1]);
            } else if ( colorPair != null ) {
                eventLabelId = colorPair[1];
            } else {
                MellaNor.logger.log(Level.INFO, "Color " + colorHex + " not available on destination calendar; event saved without it");
            }
        } else {
            // With no color chosen, colorId is sent as explicit null. The label is cleared as
            // well, except when an edited event carries a label that is missing from its original
            // calendar's label list.
            event.setColorId(Data.NULL_STRING);            
            if ( !form.editing ||
                 form.event.getEventLabelId() == null ||
                 CalendarManager.getLabels(form.event.calendarId).containsKey( form.event.getEventLabelId() ) ) {
            
                event.set("eventLabelId", Data.nullOf(String.class) );
            }
        }
        
        event.setTransparency(form.transparencyBox.getSelectedItem().toString().equals("busy") ? "opaque" : "transparent");
        event.setVisibility(form.visibilityBox.getSelectedItem().toString());
        event.setGuestsCanModify(form.modifyEventBox.isSelected());
        event.setGuestsCanInviteOthers(form.inviteOthersBox.isSelected());
        event.setGuestsCanSeeOtherGuests(form.seeGuestListBox.isSelected());
        
        // reminders
        if ( !form.allDayBox.isSelected() ) {
            // All-day events send no reminders field, so a patch leaves their stored reminders as
            // they are.
            List<EventReminder> reminders = form.collectReminders();
        
            if (reminders.size() > 0 && 
                    !form.reminderMethodBox.getSelectedItem().toString().equals("none") && 
                    !form.reminderMethodBox.getSelectedItem().toString().equals("default")) {
            
                event.setReminders(new Event.Reminders().setUseDefault(Boolean.FALSE).setOverrides(reminders));
            } else { // default reminders
                // This branch covers an empty reminder list as well as the none and default
                // methods. useDefault is true only for "default", and the overrides are sent as
                // explicit null.
                boolean useDefaultReminders = form.reminderMethodBox.getSelectedItem().toString().equals("default");
                List<EventReminder> emptyReminderList = Data.nullOf(ArrayList.class);
                event.setReminders(new Event.Reminders().setUseDefault(useDefaultReminders).setOverrides(emptyReminderList));
            }
        }
        
        // email notification
        String notifyMode = "none";
        // Maps the notify box index to the sendUpdates value; any other index leaves "none".
        switch ( form.notifyBox.getSelectedIndex() ) {
            case 0: 
                notifyMode = "all";
                break;
            case 1:
                notifyMode = "externalOnly";
                break;
             case 2:
                notifyMode = "none";
                break;
        }
                
        // editing saved event
        if (form.editing) {
            // Emails are lowercased here and compared with the stored attendee emails lowercased.
            ArrayList<String> formEmails = EventFormDialog.extractEmails( form.attendeesArea.getText().toLowerCase() );
            // The list is rebuilt from the stored event's attendees so that guests who are kept
            // keep their existing attendee entries.
            List<EventAttendee> attList = form.event.event.clone().getAttendees();
            
            // rebuild guest list as editor edits; an event without guests gets the typed ones
            if ( attList != null || !formEmails.isEmpty() ) {
                // This point is reached with a null list only when addresses were typed. If the
                // event has no guests and none are typed, the attendees field is left out of the
                // patch.
                if ( attList == null ) attList = new ArrayList<>();
                
                // Iterating a copy lets attendees be removed from attList during the loop. Entries
                // with no email, or with an email no longer typed, are dropped. Each matched email
                // is struck from formEmails, so only new addresses are left to add after the loop.
                for ( EventAttendee att : new ArrayList<>( attList ) ) {
                    if ( att.getEmail() == null || !formEmails.contains( att.getEmail().toLowerCase() ) ) {
                        attList.remove(att);
                    } else {
                        formEmails.remove(att.getEmail().toLowerCase());
                    }
                }
                
                for ( String email : formEmails ) {
                    attList.add( new EventAttendee().setEmail(email) );
                }
                
                event.setAttendees(attList);
            }  
            
        } else { // event is new
            // extractEmails lowercases the emails here too.
            ArrayList<String> guestList = EventFormDialog.extractEmails( form.attendeesArea.getText() );
            // A new event always sends an attendee list, which may be empty.
            ArrayList<EventAttendee> attendees = new ArrayList<>();
            
            guestList.forEach( (guest) -> { 
                attendees.add( new EventAttendee().setEmail(guest) );
            } );
            
            event.setAttendees(attendees);    
        }
        
        // Google Meet / Hangout conference       
        if ( (!form.editing && form.addMeetBox.isSelected()) || 
             (form.editing && form.event.event.getConferenceData() == null && form.addMeetBox.isSelected()) ) {
            
            // A Meet conference is requested for a new event with the box checked, or for an
            // edited event that has none yet. An edited event that already has one keeps it
            // unchanged.
            ConferenceSolutionKey conferenceKey = new ConferenceSolutionKey();
            conferenceKey.setType("hangoutsMeet");

            CreateConferenceRequest crContentReq = new CreateConferenceRequest();
            // Each save sends a new request id; Google ignores a request whose id it has seen.
            crContentReq.setRequestId(UUID.randomUUID().toString());
            crContentReq.setConferenceSolutionKey(conferenceKey);

            ConferenceData confData = new ConferenceData();
            confData.setCreateRequest(crContentReq);
            
            event.setConferenceData(confData);
        } else if ( form.editing && (!form.addMeetBox.isSelected()) ) {
            // Unchecking the box while editing sends explicit null conference data to remove the
            // conference.
            event.setConferenceData( Data.nullOf(ConferenceData.class) );
        }

        // RRULE recurrence collection
        ArrayList<String> recurreList = new ArrayList<>();
        // Index 0 adds no rule. Indexes 1 to 4 give a plain frequency, 5 a rule from buildRRule,
        // and 6 the typed rule text when it isn't empty.
        switch ( form.repeatBox.getSelectedIndex() ) {
            case 1:
                recurreList.add("RRULE:FREQ=DAILY");
            break;

            case 2: 
                recurreList.add("RRULE:FREQ=WEEKLY");
            break;
            
            case 3:
                recurreList.add("RRULE:FREQ=MONTHLY");
            break;
            
            case 4:
                recurreList.add("RRULE:FREQ=YEARLY");
            break;
            case 5:    
                recurreList.add("RRULE:" + form.buildRRule() );
            break;
            case 6:
                if ( form.rruleField.getText().length() > 0 ) {
                    recurreList.add("RRULE:" + form.rruleField.getText() );
                }
            break;
        }
        
        // Without a rule the recurrence field is left out, so an edit keeps any recurrence the
        // event already has.
        if ( recurreList.size() > 0 ) {
            event.setRecurrence(recurreList);
        }
        
        Event newEvent = null;      
        try {
            if ( form.editing ) {
                // setConferenceDataVersion(1) lets the patch carry the conference changes made
                // above.
                Patch updateReq = CalendarManager.service.events()
                                            .patch(form.event.calendarId, form.event.event.getId(), event)
                                            .setSupportsAttachments(Boolean.TRUE)
                                            .setSendUpdates(notifyMode)
                                            .setConferenceDataVersion(1);
                
                // Any eventLabelId set above is non-null here, including the null marker that
                // clears a label, so such a request also carries eventLabelVersion 1.
                if (event.get("eventLabelId") != null) {
                    updateReq.set("eventLabelVersion", 1);
                }                                            
                
                // patch on the original calendar first, then move if another calendar was chosen
                Event savedEvent = updateReq.execute();
                Event movedEvent = null;
                                            
                // The move runs after the patch succeeds; if the patch throws, the event stays on
                // its original calendar.
                if ( !saveCalendarId.equals(form.event.calendarId) ) {
                    movedEvent = CalendarManager.service.events()
                                        .move(form.event.calendarId, form.event.event.getId(), saveCalendarId)
                                        .setSendUpdates(notifyMode)
                                        .execute();
                }

                if ( movedEvent != null ) {
                    // Reads the event from the destination calendar by the same id, and that
                    // result is used instead of the move response.
                    Event gotMovedEvent = CalendarManager.service.events().get(saveCalendarId, form.event.event.getId()).execute();
                    // reapply the event label on the destination calendar
                    if ( eventLabelId != null ) {
                        // A patch holding only the label, sent with no notifications.
                        Event eventLabelUpdate = new Event();
                            eventLabelUpdate.set("eventLabelId", eventLabelId);
                            gotMovedEvent = CalendarManager.service.events()
                                                            .patch(saveCalendarId, gotMovedEvent.getId(), eventLabelUpdate)
                                                            .setSendUpdates("none")
                                                            .set("eventLabelVersion", 1)
                                                            .execute();
                    }
                    // The returned editor points at the calendar the event now lives on.
                    EventEditor formEvent = new EventEditor(saveCalendarId, gotMovedEvent, Boolean.FALSE);
                    return new Object[] { formEvent, "edited & moved" };
                }

                EventEditor formEvent = new EventEditor(form.event.calendarId, savedEvent, Boolean.FALSE);
                return new Object[] { formEvent, "edited" };
            } else { // event is new and creating
                Insert insertReq = CalendarManager.service.events().insert(saveCalendarId,  event)
                                           .setSupportsAttachments(Boolean.TRUE)
                                           .setSendUpdates(notifyMode)
                                           .setConferenceDataVersion(1);
                
                if (event.get("eventLabelId") != null) {
                    insertReq.set("eventLabelVersion", 1);
                }
                
                newEvent = insertReq.execute();
                if ( newEvent != null ) {
                    EventEditor formEvent = new EventEditor(saveCalendarId, newEvent, Boolean.FALSE);
                    return new Object[] { formEvent, "created" };
                }
            }
            
        } catch (IOException ex) {
            // Any IOException from patch, move, get or insert becomes the status message.
            return new Object[] { null, ex.getMessage() };
        }

        return new Object[] {null, null};
    }
       
    SaveEventTask(EventFormDialog form, SaveEventDialog progressDialog, boolean keepOpen) {
        this.form = form;
        this.progressDialog = progressDialog;
        this.keepOpen = keepOpen;
    }
    
    @Override
    public final Object doInBackground() { 
        return saveEvent();
    }
    
    @Override
    public final void done() {
        // Runs on the Swing event thread after saveEvent finishes, and closes the progress dialog
        // first in every case.
        this.progressDialog.dispose();
        EventEditor formEvent = null;
        String eventStatus = null;
        
        try {
            // An interrupted or failed task leaves formEvent null, and the error path shows the
            // exception's message.
            formEvent = (EventEditor) ((Object[])this.get())[0];
            eventStatus = (String) ((Object[])this.get())[1];
        } catch (InterruptedException | ExecutionException ex) {
            MellaNor.logger.log(Level.SEVERE, null, ex);
            eventStatus = ex.getMessage();
        }
        
        if ( formEvent == null ) {
            // A null formEvent covers time-order errors, IO errors, interruption and a null
            // insert; the status text, which may be null, goes to showSaveError.
            this.form.showSaveError(eventStatus);
            this.form.titleField.requestFocus();
        } else {
            EventListFrame parent = this.form.parent;

            // Writes a line such as "Event edited: 'Team sync' on " followed by the start key.
            parent.logArea.append( "Event " + eventStatus + ": '" + formEvent.event.getSummary() + 
                                   "' on " + formEvent.startKey + "\n" );
                                                        
            if ( this.form.editing ) {
                String savedCalendarLabel = "";
                String savedCalendarId = formEvent.calendarId;
                
                // If several entries match, the last one wins; with no match the name stays empty.
                for ( CalendarEntry entry : CalendarManager.getCalendarEntries() ) {
                    if ( entry.key.equals(savedCalendarId) ) {
                        savedCalendarLabel = entry.value;
                    }
                }
                
                // The form's existing EventEditor is updated in place from the saved event,
                // including calendar id and name, before the list filters and counters are
                // refreshed.
                this.form.event.setEvent(formEvent.event);
                this.form.event.updateStartKey(formEvent.event);
                this.form.event.updateEndKey(formEvent.event);
                this.form.event.setCalendarId(savedCalendarId);
                this.form.event.calendarName = savedCalendarLabel;
                this.form.event.setConferenceData(formEvent.event.getConferenceData());                
                this.form.event.setPendingEvent(formEvent.event);
                
                this.form.parent.applyFilters();
                this.form.parent.refreshCounters();           
                                
                SwingUtilities.invokeLater( () -> this.form.setVisible(false) );
            } else { // new insert
                // A new event joins the shared event list and the cache, then the table model
                // reports its data as changed.
                CalendarManager.getEvents().add(formEvent);
                CalendarManager.cacheEvent(formEvent);

                DefaultEventTableModel eventModel = (DefaultEventTableModel)this.form.parent.eventTable.getModel();
                
                eventModel.fireTableDataChanged();
                this.form.parent.applyFilters();
                this.form.parent.refreshCounters();
                
                // Counts the events this form has created, shown in createdLabel while the form
                // stays open.
                this.form.createdCount++;
                
                if ( keepOpen ) { // keep the form open for another event
                    this.form.createdLabel.setText( this.form.createdCount + " created" );
                    // clear the title and focus it for the next event
                    this.form.titleField.setText("");
                    this.form.titleField.requestFocus();
                } else {
                    SwingUtilities.invokeLater( () -> this.form.setVisible(false) );
                }
            }
        }
    }

}
