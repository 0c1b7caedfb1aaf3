/*
 * Stand-in for xUtils' Selector (xUtils is not served): a SELECT of an entity's rows, read as SQL
 * through toString().
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    public final Class<?> entityType;
    public String tableName;
    /** The condition, or null for every row. */
    public WhereBuilder whereBuilder;
    /** At most this many rows; 0 for no limit. */
    public int limit;

    public Selector(Class<?> entityType) {
        this.entityType = entityType;
        this.tableName = entityType.getSimpleName();
    }

    /** The FROM clause and what follows it. */
    String from() {
        return " FROM \"" + tableName + "\"" + (whereBuilder != null ? " WHERE " + whereBuilder : "")
                + (limit > 0 ? " LIMIT " + limit : "");
    }

    @Override
    public String toString() {
        return "SELECT *" + from();
    }
}
