/*
 * Describes how an entity class maps to a database table: its name, its Id, all its columns and
 * the subset of those columns that are Finder instances, plus a settable checked flag.
 */
package com.bralefen.db.base;

import android.text.TextUtils;

import com.lidroid.xutils.db.table.Column;
import com.lidroid.xutils.db.table.Finder;
import com.lidroid.xutils.db.table.Id;
import com.lidroid.xutils.db.table.TableUtils;

import java.util.HashMap;

public class MyTable {
	public final String tableName;
	public final HashMap<String, Column> columnMap;
	public final HashMap<String, Finder> finderMap;
	public final Id id;
	private boolean checkedDatabase;

	public MyTable(Class<?> entityType, String tableName) {
		this.tableName = tableName;
		this.id = TableUtils.d(entityType);
        this.columnMap = TableUtils.b(entityType);
        this.finderMap = new HashMap<String, Finder>();
        for (Column column: this.columnMap.values()) {
            if (column instanceof Finder) {
                // Finder columns are indexed a second time by their c value, so finderMap is
                // always a subset of columnMap.
                this.finderMap.put(column.c, (Finder) column);
            }
        }
	}

	/**
	 * 获取表名
	 */
	public static synchronized String getTableName(Object entity) {
		// Name is resolved in order: a DbTableListener entity gives its own name, then
		// TableUtils.e for the class, then the simple class name when that result is null or
		// empty.
		if (entity instanceof DbTableListener)
			return ((DbTableListener) entity).getTableName();
		String tableName = TableUtils.e(entity.getClass());
		if (!TextUtils.isEmpty(tableName))
			return tableName;
		return entity.getClass().getSimpleName();
	}

	public boolean isCheckedDatabase() {
		return checkedDatabase;
	}

	public void setCheckedDatabase(boolean checkedDatabase) {
		this.checkedDatabase = checkedDatabase;
	}
}
