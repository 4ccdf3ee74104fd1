/*
 * Converts a query into a tree with two stacks: terms become TermNodes on an operand stack, while
 * AND, OR, NOT and open parentheses wait on an operator stack. Pending AND and OR are folded into
 * nodes when an operator of lower or equal precedence, a closing parenthesis or the end of input
 * arrives. The location, summary and search matchers create a parser and parse the query inside
 * every match call.
 */
package calendar.filter;

import java.util.Stack;
import java.util.StringTokenizer;

/**
 * Parses a search expression made of terms, AND, OR, NOT and parentheses into a tree of search nodes.
 */
final class SearchParser {
	
    // OR binds tighter than AND here; NOT is never reduced by this comparison
    private static int precedence(String op) {
        switch (op) {
            case "AND": return 1;
            case "OR": return 2;
            default: return -1;
        }
    }

    /**
     * Only AND and OR can be combined; a NOT or open parenthesis left on the stack at the end
     * lands here and throws, which parse turns into a no-match tree.
     */
    private static SearchNode combine(String op, SearchNode left, SearchNode right) {
        switch (op) {
            case "AND": return new AndNode(left, right);
            case "OR": return new OrNode(left, right);
            default: throw new IllegalArgumentException("Invalid operator: " + op);
        }
    }
    
    /**
     * A malformed expression gives a node that matches no text, as an invalid regex does in the
     * matchers, instead of throwing out of the list filter.
     */
    public final SearchNode parse(String expr) {
        try {
            return parseExpression(expr);
        } catch (RuntimeException ex) {
            // Every text contains the empty term, so this negation is always false.
            return new NotNode(new TermNode(""));
        }
    }

    private SearchNode parseExpression(String expr) {
        // Spaces and parentheses come back as tokens, so (a OR b) splits into (, a, OR, b and )
        // without surrounding spaces; keywords must be upper case, so lower-case and or or are
        // plain terms.
        StringTokenizer tokenizer = new StringTokenizer(expr, " ()", true);
        Stack<SearchNode> exprs = new Stack<>();
        Stack<String> ops = new Stack<>();

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken().trim();
            if (token.isEmpty()) continue;
            switch (token) {
                case "(":
                    ops.push(token);
                    break;
                case ")":
                    while (!ops.peek().equals("(")) {
                        String op = ops.pop();
                        SearchNode right = exprs.pop();
                        SearchNode left = exprs.pop();
                        exprs.push(combine(op, left, right));
                    }
                    ops.pop();
                    // A NOT written before a parenthesised group applies to the whole group once
                    // it closes.
                    if (!ops.isEmpty() && ops.peek().equals("NOT")) {
                        ops.pop();
                        SearchNode operand = exprs.pop();
                        exprs.push(new NotNode(operand));
                    }
                    break;
                case "NOT":
                    ops.push(token);
                    break;
                case "AND":
                case "OR":
                    // Example: in a AND b OR c, OR (2) outranks AND (1), so AND stays and the end
                    // folds b OR c first, giving a AND (b OR c); in a OR b AND c, OR is folded
                    // first, giving (a OR b) AND c.
                    while (!ops.isEmpty() && !ops.peek().equals("(") &&
                            precedence(ops.peek()) >= precedence(token)) {
                            String op = ops.pop();
                            SearchNode right = exprs.pop();
                            SearchNode left = exprs.pop();
                            exprs.push(combine(op, left, right));
                    }
                    ops.push(token);
                    break;
                default:
                    SearchNode node = new TermNode(token);
                    if (!ops.isEmpty() && ops.peek().equals("NOT")) {
                        ops.pop();
                        node = new NotNode(node);
                    }
                    exprs.push(node);
                }
            }
            while (!ops.isEmpty()) {
                String op = ops.pop();
                SearchNode right = exprs.pop();
                SearchNode left = exprs.pop();
                exprs.push(combine(op, left, right));
            }

            return exprs.pop();
    }
	
}
