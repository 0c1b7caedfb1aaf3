/*
 * Stand-in for xUtils' WhereBuilder (xUtils is not served): a WHERE condition. No caller in the
 * build makes one; the database calls take null for "every row".
 */
package com.lidroid.xutils.db.sqlite;

public final class WhereBuilder {
    private WhereBuilder() {
    }
}
