/*
 * Stand-in for xUtils' SqlInfo (xUtils is not served): one statement and its bound values.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.List;

public class SqlInfo {
    public final String sql;
    /** The values of the statement's ? marks in order, or null. */
    public final List<Object> bindArgs;

    public SqlInfo(String sql, List<Object> bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }
}
