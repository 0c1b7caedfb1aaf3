/*
 * Builds the SqlInfo statements for a MyTable from its id column and its columnMap: a create
 * statement, inserts and replaces through one shared helper, an update by key, and deletes by key
 * or by condition. Table and column names go in double quotes. In the per-entity statements, each
 * value is a ? parameter whose position matches its column.
 */
package com.bralefen.db.base;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.Column;
import com.lidroid.xutils.db.table.Id;

import java.util.ArrayList;
import java.util.List;

/**
 * The statements MyDbUtils runs on a MyTable; values are bound as parameters.
 */
public class MySqlInfoBuilder {

	public static SqlInfo buildCreateTableSqlInfo(MyTable table, Class<?> entityType) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.tableName).append("\" (");
		Id id = table.id;
		// An auto-increment key becomes an INTEGER key; any other key is declared TEXT, whatever
		// its field type.
		sql.append('"').append(id.columnName).append('"')
				.append(id.isAutoIncrement() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
		for (Column column : table.columnMap.values()) {
			sql.append(", \"").append(column.c).append("\" ").append(column.sqlType());
		}
		return new SqlInfo(sql.append(')').toString(), null);
	}

	public static SqlInfo buildInsertSqlInfo(MyTable table, Object entity) {
		return insert("INSERT", table, entity);
	}

	/** Replaces the row of the same key. */
	public static SqlInfo buildReplaceSqlInfo(MyTable table, Object entity) {
		return insert("REPLACE", table, entity);
	}

	public static SqlInfo buildUpdateSqlInfo(MyTable table, Object entity) {
		StringBuilder sql = new StringBuilder("UPDATE \"").append(table.tableName).append("\" SET ");
		List<Object> args = new ArrayList<Object>();
		for (Column column : table.columnMap.values()) {
			// An empty args list marks the first column, so no comma comes before it; args and
			// placeholders stay in column order.
			sql.append(args.isEmpty() ? "\"" : ", \"").append(column.c).append("\"=?");
			args.add(column.b(entity));
		}
		sql.append(" WHERE \"").append(table.id.columnName).append("\"=?");
		// The key's argument is added last, matching the WHERE placeholder at the end.
		args.add(table.id.b(entity));
		return new SqlInfo(sql.toString(), args);
	}

	public static SqlInfo buildDeleteSqlInfo(MyTable table, Object entity) {
		List<Object> args = new ArrayList<Object>();
		args.add(table.id.b(entity));
		return new SqlInfo("DELETE FROM \"" + table.tableName + "\" WHERE \"" + table.id.columnName + "\"=?", args);
	}

	/** Deletes the rows the condition selects; a null one selects every row. */
	public static SqlInfo buildDeleteSqlInfo(MyTable table, Class<?> entityType, WhereBuilder whereBuilder) {
		// The condition's text is appended as is, with no bound arguments.
		return new SqlInfo("DELETE FROM \"" + table.tableName + "\""
				+ (whereBuilder != null ? " WHERE " + whereBuilder : ""), null);
	}

	/** An auto-increment key without a value is left to the database. */
	private static SqlInfo insert(String verb, MyTable table, Object entity) {
		List<String> names = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();
		Object key = table.id.b(entity);
		// Example: in an auto-increment table, an entity whose key is null leaves the key out,
		// giving INSERT INTO "t" ("a", "b") VALUES (?, ?). A non-null key, or any key that is not
		// auto-increment, is included even when it is null.
		if (key != null || !table.id.isAutoIncrement()) {
			names.add(table.id.columnName);
			args.add(key);
		}
		for (Column column : table.columnMap.values()) {
			names.add(column.c);
			args.add(column.b(entity));
		}
		StringBuilder sql = new StringBuilder(verb).append(" INTO \"").append(table.tableName).append("\" (");
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			sql.append(i == 0 ? "\"" : ", \"").append(names.get(i)).append('"');
			marks.append(i == 0 ? "?" : ", ?");
		}
		return new SqlInfo(sql.append(") VALUES (").append(marks).append(')').toString(), args);
	}
}
