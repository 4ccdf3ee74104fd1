/*
 * Free-text event search: each call joins summary, description, location and the attendee list
 * rendered as JSON into one string, then tests it against the query by expression, regex or
 * substring, in that priority.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mellanor.EventEditor;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class SearchMatcher implements Matcher {

    private String query;
    private final boolean caseSensitive;
    private final boolean useRegex;
    private final boolean useExpression;
    
    /**
     * Per-call scratch values kept in fields and overwritten on each match.
     */
    private String text;
    private String attendeeJson;
    private List attendees;

    public SearchMatcher(String query, boolean caseSensitive, boolean useRegex, boolean useExpression) {
        this.query = query;
        this.caseSensitive = caseSensitive;
        this.useRegex = useRegex;
        this.useExpression = useExpression;
    }
    
    @Override
    public final boolean matches(Object obj) {
        // The parts are joined without separators, so a query can match across the end of one
        // field and the start of the next; Java writes a null part as the text null.
        text = ((EventEditor) obj).event.getSummary() +
                ((EventEditor) obj).event.getDescription() +
                ((EventEditor) obj).event.getLocation();
        
        attendees = ((EventEditor) obj).event.getAttendees();
        // HTML escaping is off so characters such as <, > and & appear literally in the JSON and
        // can be searched.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        attendeeJson = gson.toJson(attendees);
        text += attendeeJson;

        if (text == null || text.equals("")) return false;

        if (useExpression) {
            SearchParser parser = new SearchParser();
            SearchNode tree = parser.parse(query);
            return tree.matches(text);
        } else if (useRegex) {
            //text matches regex
            Pattern pattern;
            try {
                pattern = Pattern.compile(query);
            } catch (PatternSyntaxException e) {
                return false;
            }
            java.util.regex.Matcher match = pattern.matcher(text);
            return match.find();
        } else if (caseSensitive)
            return text.contains(query);
        else return text.toLowerCase(Locale.ROOT).
            contains(query.toLowerCase(Locale.ROOT));
    }

}
