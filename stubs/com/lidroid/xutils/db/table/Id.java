/*
 * Stand-in for xUtils' Id (xUtils is not served): the entity's key column, the field "id" or
 * "_id"; an int or long key is given by the database (auto-increment).
 */
package com.lidroid.xutils.db.table;

import java.lang.reflect.Field;

public class Id extends Column {
    public final String columnName;

    Id(Field field) {
        super(field);
        this.columnName = c;
    }

    public boolean isAutoIncrement() {
        Class<?> t = field.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    /** Writes the key the database gave back into the entity. */
    public void setAutoIncrementId(Object entity, long id) {
        try {
            Class<?> t = field.getType();
            field.set(entity, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key, or null when an auto-increment key is not given yet (null or 0). */
    @Override
    public Object b(Object entity) {
        Object value = super.b(entity);
        return isAutoIncrement() && value != null && ((Number) value).longValue() == 0 ? null : value;
    }
}
