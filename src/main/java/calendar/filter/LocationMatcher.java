/*
 * Filters events by their location text, choosing one mode in fixed priority: a boolean
 * expression, then a regular expression, then plain substring search with or without case.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class LocationMatcher implements Matcher {
    
    private String text;
    private boolean caseSensitive;
    private boolean regex;
    private boolean expression;
    
    public LocationMatcher(String text, boolean caseSensitive, boolean regex, boolean expression) {
        this.text = text;
        this.caseSensitive = caseSensitive;
        this.regex = regex;
        this.expression = expression;
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        
        String location = event.event.getLocation();
        // Events with no location never match, even when the expression or pattern would accept
        // empty text.
        if (location == null || "".equals(location)) return false;

        if (expression) {
            // The expression is reparsed on every call; its terms always ignore case, whatever the
            // caseSensitive flag says.
            SearchParser parser = new SearchParser();
            SearchNode tree = parser.parse(text);
            return tree.matches(location);
        } else if (regex) {
            //location matches regex
            Pattern pattern;
            try {
                pattern = Pattern.compile(text);
            } catch (PatternSyntaxException e) {
                // An invalid pattern filters out every event instead of throwing.
                return false;
            }
            java.util.regex.Matcher match = pattern.matcher(location);
            // find succeeds on a match anywhere in the location, not only on the whole string.
            return match.find();
        } else if (caseSensitive) {
            return location.contains(text);
        } else {
            return location.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
        }
    }

}
