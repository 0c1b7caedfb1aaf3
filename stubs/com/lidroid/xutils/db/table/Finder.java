/*
 * Stand-in for xUtils' Finder (xUtils is not served): a column that looks up other entities
 * instead of holding a value. TableUtils makes none: the app's entities declare none.
 */
package com.lidroid.xutils.db.table;

import java.lang.reflect.Field;

public class Finder extends Column {
    Finder(Field field) {
        super(field);
    }
}
