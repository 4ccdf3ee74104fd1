/*
 * Filters events by their summary text with the same mode order as the location filter: boolean
 * expression first, then regular expression, then plain substring with or without case.
 */
package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventEditor;

import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class SummaryMatcher implements Matcher {

    private String text;
    private boolean caseSensitive;
    private boolean regex;
    private boolean expression;
    
    public SummaryMatcher(String text, boolean caseSensitive, boolean regex, boolean expression) {
        this.expression = expression;
        this.text = text;
        this.caseSensitive = caseSensitive;
        this.regex = regex;
    }

    @Override
    public final boolean matches(Object obj) {
        EventEditor event = (EventEditor) obj;
        String summary = event.event.getSummary();
        // Untitled events never match, whatever the query.
        if (summary == null || "".equals(summary)) return false;

        if (expression) {
            SearchParser parser = new SearchParser();
            // A malformed expression yields a tree that matches nothing, so such a query hides
            // every event.
            SearchNode tree = parser.parse(text);            
            return tree.matches(summary);
        } else if (regex) {
            //summary matches regex
            Pattern pattern;
            try {
                pattern = Pattern.compile(text);
            } catch (PatternSyntaxException e) {
                // An invalid regular expression likewise hides every event.
                return false;
            }
            java.util.regex.Matcher match = pattern.matcher(summary);
            // find accepts a match anywhere in the summary.
            return match.find();
        } else if (caseSensitive)
            return summary.contains(text);
        else return summary.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

}
