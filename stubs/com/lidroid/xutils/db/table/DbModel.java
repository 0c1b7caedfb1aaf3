/*
 * Stand-in for xUtils' DbModel (xUtils is not served): one result row, column name to text.
 */
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {
    public final HashMap<String, String> dataMap = new HashMap<>();
}
