/*
 * Leaf node matching when the text contains the term; both are lowercased, so case is ignored.
 */
package calendar.filter;

final class TermNode extends SearchNode {
    
    private String term;
    
    public TermNode(String term) {
        this.term = term.toLowerCase();
    }

    @Override
    public final boolean matches(String text) {
        return text.toLowerCase().contains(term);
    }
	
}
