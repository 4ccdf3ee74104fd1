/*
 * Passes events whose resolved color, taken as the first entry of the array from
 * EventColors.resolveColor, equals the given hex string ignoring case. An event whose color
 * resolves to null never matches.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventColors;
import mellanor.EventEditor;

final class ColorMatcher implements Matcher {

    private final String colorHex;
    
    public ColorMatcher(String colorHex) {
        this.colorHex = colorHex;
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        String[] resolved = EventColors.resolveColor(event);
        if (resolved == null)
            return false;
        return resolved[0].equalsIgnoreCase(colorHex);
    }

}
