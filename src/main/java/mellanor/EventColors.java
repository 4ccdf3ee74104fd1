package mellanor;

import com.google.api.client.util.Data;
import com.google.api.services.calendar.model.Event;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Centralized utility for event color resolution, label lookup, sync, and contrast calculations.
 */
public final class EventColors {
    /**
     * Index 0 is an empty placeholder, so an array index equals the numeric colorId; both arrays
     * must stay aligned and the same length.
     */
    private static final String[] colorNames = new String[] {
        "", "Lavender", "Sage", "Grape", "Flamingo", "Banana",
        "Tangerine", "Peacock", "Graphite", "Blueberry", "Basil",
        "Tomato", "Cocoa", "Pumpkin", "Mango", "Eucalyptus",
        "Pistachio", "Avocado", "Citron", "Cobalt", "Wisteria",
        "Birch", "Beetroot", "Cherry Blossom", "Amethyst"
    };
    /**
     * Hexes are lowercase, so lookups must lowercase their keys before matching.
     */
    private static final String[] colorHexes = new String[] {
        "", "#7986cb", "#33b679", "#8e24aa", "#e67c73", "#f6bf26",
        "#f4511e", "#039be5", "#616161", "#3f51b5", "#0b8043",
        "#d50000", "#795548", "#ef6c00", "#f09300", "#009688",
        "#7cb342", "#c0ca33", "#e4c441", "#4285f4", "#b39ddb",
        "#a79b8e", "#ad1457", "#d81b60", "#9e69af"
    };

    private static final java.util.HashMap hexToName = new java.util.HashMap();
    private static final java.util.HashMap hexToId = new java.util.HashMap();

    static {
        for (int i = 1; i < colorHexes.length; i++) {
            hexToName.put(colorHexes[i], colorNames[i]);
            // Only entries 1 to 11 are standard event colorIds; higher entries get a name but no
            // id.
            if (i <= 11) {
                hexToId.put(colorHexes[i], String.valueOf(i));
            }
        }
    }

    /**
     * Resolve the effective display color (hex string) for a calendar event.
     * Priority: aliased eventLabelId -> standard colorId -> custom colorId map -> null.
     * @returns String[] { hex, displayName } or null if no color resolved
     */
    public static String[] resolveColor(EventEditor calendarEvent) {
        // Aliased eventLabel check
        String labelId = calendarEvent.getEventLabelId();
        if (labelId != null) {
            // A label found here takes priority over any colorId on the event.
            EventLabel label = (EventLabel) CalendarManager.getLabels(calendarEvent.calendarId).get(labelId);
            if (label != null) {
                String name = label.displayName != null ? label.displayName
                    : (String) hexToName.getOrDefault(label.hex, label.hex);
                return new String[] { label.hex, name };
            }
        }

        // Standard colorId check
        String colorId = calendarEvent.event.getColorId();
        if (colorId != null && !colorId.isEmpty()) {
            try {
                int colorIndex = Integer.parseInt(colorId);
                // Values outside 1 to 11, like "12" or "0", fall through to the custom map below.
                if (colorIndex > 0 && colorIndex <= 11) {
                    String hex = colorHexes[colorIndex];
                    // Check if this hex now has a toolkit label
                    for (EventLabel label : (Collection<EventLabel>) CalendarManager.getLabels(calendarEvent.calendarId).values()) {
                        // A named label with the same hex renames the standard color, e.g. colorId
                        // "3" shows the label name instead of "Grape".
                        if (label.displayName != null && label.hex.equals(hex)) {
                            return new String[] { hex, label.displayName };
                        }
                    }
                    return new String[] { hex, colorNames[colorIndex] };
                }
            } catch (NumberFormatException ignored) {}

            // Check custom colorId map
            String customHex = (String) CalendarManager.colorBackgrounds.get(colorId);
            if (customHex != null) {
                // The hex serves as its own display name because the custom map carries no name.
                return new String[] { customHex, customHex };
            }
        }

        return null;
    }

    /**
     * Reverse-lookup: given a hex color, find its association (colorId or eventLabelId).
     * @returns String[] { associationType, associationId } e.g. {"colorId", "3"} or {"labelId", labelId}
     *          or null if not found
     */
    public static String[] findLookupPair(String colorHex, String calendarId) {
        // Callers may pass either case; all the maps store lowercase hex.
        String lowerKey = colorHex.toLowerCase();

        // Standard colorId lookup
        String colorId = (String) hexToId.get(lowerKey);
        if (colorId == null) {
            // Standard ids win; the configured map is consulted only for hexes outside the first
            // eleven.
            colorId = (String) CalendarManager.colorIds.get(lowerKey);
        }
        if (colorId != null) {
            return new String[] { "colorId", colorId };
        }

        // EventLabel lookup
        LinkedHashMap labels = CalendarManager.getLabels(calendarId);
        for (EventLabel label : (Collection<EventLabel>) labels.values()) {
            if (label.hex.equals(lowerKey)) {
                return new String[] { "labelId", label.id };
            }
        }

        return null;
    }

    /**
     * Sync eventLabelId after moving an event between calendars.
     * Returns true if sync succeeded or was unnecessary; false if the label could not be mapped and was dropped.
     */
    public static boolean syncEventLabel(Event event, String fromCalendarId, String toCalendarId) {
        Object label = event.get("eventLabelId");
        // A field explicitly set to JSON null also counts as no label.
        if (label == null || Data.isNull(label)) {
            return true;
        }
        String labelId = (String) label;

        // Case 1: standard colorId present → drop aliased label (colorId overrides)
        if (event.getColorId() != null && !event.getColorId().isEmpty()) {
            event.remove("eventLabelId");
            return true;
        }

        // Same calendar → no-op
        if (fromCalendarId.equals(toCalendarId)) {
            return true;
        }

        // Case 2: look up hex in source calendar
        EventLabel sourceLabel = (EventLabel) CalendarManager.getLabels(fromCalendarId).get(labelId);
        if (sourceLabel != null) {
            // Case 3: search target calendar for matching hex
            for (EventLabel targetLabel : (Collection<EventLabel>) CalendarManager.getLabels(toCalendarId).values()) {
                // The first target label with an equal hex wins, in the target map's iteration
                // order.
                if (targetLabel.hex.equals(sourceLabel.hex)) {
                    event.set("eventLabelId", targetLabel.id);
                    return true;
                }
            }
        }

        // Case 4: color unresolvable → drop
        event.remove("eventLabelId");
        return false;
    }

    /**
     * Returns Color.BLACK or Color.WHITE based on text readability against the given background.
     */
    public static java.awt.Color contrastTextColor(java.awt.Color bgColor) {
        // Weighted brightness on 0 to 255; pure red gives 299*255/1000 = 76, below 140, so white
        // text.
        int luma = (299 * bgColor.getRed() + 587 * bgColor.getGreen() + 114 * bgColor.getBlue()) / 1000;
        return luma > 140 ? java.awt.Color.BLACK : java.awt.Color.WHITE;
    }

    /**
     * Returns a map of "#hexvalue" to display name for all available colors.
     * Standard Google colors use their names initially.
     * Named calendar labels replace the name for their hex; unnamed labels are added under their hex.
     */
    public static LinkedHashMap getColorMap() {
        LinkedHashMap entries = new LinkedHashMap();
        // Starts at 1 to skip the empty placeholder entry.
        for (int i = 1; i < colorHexes.length; i++) {
            entries.put(colorHexes[i], colorNames[i]);
        }
        // Merge all calendar labels into color map
        for (LinkedHashMap calLabels : (Collection<LinkedHashMap>) CalendarManager.getLabelsByCalendar().values()) {
            for (EventLabel label : (Collection<EventLabel>) calLabels.values()) {
                if (label.displayName != null) {
                    // Named label: replace standard name with label name
                    entries.put(label.hex, label.displayName);
                } else if (!entries.containsKey(label.hex)) {
                    entries.put(label.hex, label.hex);
                }
            }
        }
        return entries;
    }
}
