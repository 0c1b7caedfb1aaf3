/*
 * Stand-in for xUtils' TableUtils (xUtils is not served): an entity class's columns (its instance
 * fields of stored types), kept by class name in a; d() its key, e() its @Table name.
 */
package com.lidroid.xutils.db.table;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class TableUtils {
    /** The columns (key excluded) by entity class name. */
    public static final ConcurrentHashMap<String, HashMap<String, Column>> a = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Id> ids = new ConcurrentHashMap<>();

    /** The columns of the entity class, the key left out. */
    public static HashMap<String, Column> b(Class<?> entityType) {
        scan(entityType);
        return a.get(entityType.getName());
    }

    /** The key column of the entity class, or null when it has none. */
    public static Id d(Class<?> entityType) {
        scan(entityType);
        return ids.get(entityType.getName());
    }

    /** The table name its @Table annotation gives, or null. */
    public static String e(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table == null || TextUtils.isEmpty(table.name()) ? null : table.name();
    }

    private static synchronized void scan(Class<?> entityType) {
        if (a.containsKey(entityType.getName())) {
            return;
        }
        HashMap<String, Column> columns = new LinkedHashMap<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || columns.containsKey(f.getName()) || !stored(f.getType())) {
                    continue;
                }
                if ((f.getName().equals("id") || f.getName().equals("_id")) && !ids.containsKey(entityType.getName())) {
                    ids.put(entityType.getName(), new Id(f));
                } else {
                    columns.put(f.getName(), new Column(f));
                }
            }
        }
        a.put(entityType.getName(), columns);
    }

    private static boolean stored(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }
}
