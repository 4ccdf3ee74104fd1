/*
 * Negates its single child, which it keeps in its own field rather than the inherited left and
 * right.
 */
package calendar.filter;

final class NotNode extends SearchNode {
    
    private SearchNode child;
    
    public NotNode(SearchNode child) {
        this.child = child;
    }

    @Override
    public final boolean matches(String text) {
        if (!child.matches(text)) return true;
        else return false;
    }
	
}
