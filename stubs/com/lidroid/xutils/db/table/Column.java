/*
 * Stand-in for xUtils' Column (xUtils is not served): an entity field stored in the column of its
 * name (c). b() reads the field's value, a() sets it from a cursor's column.
 */
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import java.lang.reflect.Field;

public class Column {
    /** The column's name. */
    public final String c;
    protected final Field field;

    Column(Field field) {
        this.field = field;
        this.c = field.getName();
        field.setAccessible(true);
    }

    /** SQLite's type of the column. */
    public String sqlType() {
        Class<?> t = field.getType();
        if (t == int.class || t == long.class || t == boolean.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        return t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL" : "TEXT";
    }

    /** The field's value on the entity, as stored (a boolean as 1 or 0). */
    public Object b(Object entity) {
        try {
            Object value = field.get(entity);
            return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the field from the cursor's column at index. */
    public void a(Object entity, Cursor cursor, int index) {
        Class<?> t = field.getType();
        Object value;
        if (cursor.isNull(index)) {
            if (t.isPrimitive()) {
                return;
            }
            value = null;
        } else if (t == int.class || t == Integer.class) {
            value = cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            value = cursor.getLong(index);
        } else if (t == boolean.class || t == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (t == short.class) {
            value = cursor.getShort(index);
        } else if (t == byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (t == float.class || t == Float.class) {
            value = cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            value = cursor.getDouble(index);
        } else {
            value = cursor.getString(index);
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
