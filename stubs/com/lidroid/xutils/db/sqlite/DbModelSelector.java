/*
 * Stand-in for xUtils' DbModelSelector (xUtils is not served): a SELECT of column expressions
 * over a Selector's rows, read as SQL through toString().
 */
package com.lidroid.xutils.db.sqlite;

public class DbModelSelector {
    public final Selector selector;
    private final String[] columnExpressions;

    public DbModelSelector(Selector selector, String[] columnExpressions) {
        this.selector = selector;
        this.columnExpressions = columnExpressions;
    }

    @Override
    public String toString() {
        return "SELECT " + String.join(", ", columnExpressions) + selector.from();
    }
}
