/*
 * Matches text when either child matches; the right child is evaluated only when the left fails.
 */
package calendar.filter;

final class OrNode extends SearchNode {
    
    public OrNode(SearchNode left, SearchNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean matches(String text) {
        if (left.matches(text) || right.matches(text)) return true;
        else return false;
    }
	
}
