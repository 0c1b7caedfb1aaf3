package com.bralefen.db.base;

import android.database.Cursor;

import com.lidroid.xutils.db.table.Column;

/**
 * Turns a row of a MyTable back into its entity.
 */
public class MyCursorUtils {

	/**
	 * A new entity of the type (it needs a no-argument constructor) with the row's columns set;
	 * columns the table does not know are skipped. seq names the find the row belongs to.
	 */
	public static <T> T getEntity(MyTable table, Cursor cursor, Class<T> entityType, long seq) throws Exception {
		T entity = entityType.getDeclaredConstructor().newInstance();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			String name = cursor.getColumnName(i);
			Column column = name.equals(table.id.columnName) ? table.id : table.columnMap.get(name);
			if (column != null) {
				column.a(entity, cursor, i);
			}
		}
		return entity;
	}
}
