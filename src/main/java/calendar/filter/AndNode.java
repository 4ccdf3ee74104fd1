/*
 * Matches text only when both children match; the right child is skipped once the left fails.
 */
package calendar.filter;

final class AndNode extends SearchNode {
    
    public AndNode(SearchNode left, SearchNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean matches(String text) {
        if (left.matches(text) && right.matches(text)) return true;
        else return false;
    }
	
}
