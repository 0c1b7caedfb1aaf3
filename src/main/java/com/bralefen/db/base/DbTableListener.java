package com.bralefen.db.base;

/**
 * An entity that names the table it is stored in itself, e.g. one table per conversation.
 */
public interface DbTableListener {
	String getTableName();
}
