/*
 * Stand-in for xUtils' CursorUtils (xUtils is not served): reads a row into a DbModel; the find
 * cache's sequence, which starts a new cache for each find.
 */
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;

import com.lidroid.xutils.db.table.DbModel;

import java.util.concurrent.atomic.AtomicLong;

public class CursorUtils {

    public static DbModel getDbModel(Cursor cursor) {
        DbModel model = new DbModel();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            model.dataMap.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return model;
    }

    public static class FindCacheSequence {
        private static final AtomicLong seq = new AtomicLong();

        /** A new value on each call: results cached under an earlier one are never reused. */
        public static long getSeq() {
            return seq.incrementAndGet();
        }
    }
}
