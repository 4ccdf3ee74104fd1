/*
 * Base of the search tree; only the AND and OR nodes fill left and right.
 */
package calendar.filter;

abstract class SearchNode {
	
    SearchNode left, right;
	
    public abstract boolean matches(String text);
	
}
