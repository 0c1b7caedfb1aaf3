/*
 * Owns the SQLite handle for the offline AP store. open creates the HotspotAp and MetaData tables
 * on first use and keeps a schema version in MetaData, close releases the handle, and putMeta adds
 * key/value rows. db is null whenever the store is closed, so callers open it before each use.
 */
package com.norbelix.mobile.lbs.location.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

class OfflineDatabase {
   public SQLiteDatabase db;

   // Opens the database; an oversized file is deleted first and the tables are rebuilt when the stored version differs
   public final void open(Context context) {
      // open does nothing on a store that is already open, so it is cheap to call before every
      // operation.
      if (this.db == null) {
         String version = null;

         try {
            File dbFile;
            if(context == null) {
               dbFile = new File((String)null, "location3.db");
            } else {
               dbFile = context.getDatabasePath("location3.db");
            }

            // 31457280 bytes is 30 MiB. openOrCreateDatabase below recreates the deleted file
            // empty, so every stored record is lost.
            if(dbFile.exists() && dbFile.length() > 31457280L) {
               boolean deleted = dbFile.delete();
               Log.d("qhlocation", "OfflineLocaiton remove file:" + dbFile + ",limit=" + 31457280L + "," + deleted);
            }
         } catch (Throwable t) {
            t.printStackTrace();
         }

         this.db = context.openOrCreateDatabase("location3.db", 0, (SQLiteDatabase.CursorFactory)null);
         this.db.execSQL("create table if not exists HotspotAp (`bssid` char(64) PRIMARY KEY,`lat` double, `lng` double,`type` tinyint, `accuracy` float, `moveCount` int, `checkCount` int, `lastTime` bigint, `lastMoveTime` bigint, `minLat` double, `minLng` double, `maxLat` double, `maxLng` double, `address` text, `coordType` text)");
         this.db.execSQL("create table if not exists MetaData (`mykey` char(64), `value` text, primary key (mykey))");
         Cursor cursor = this.db.rawQuery("SELECT value FROM MetaData where mykey=?", new String[]{"version"});
         if(cursor.moveToNext()) {
            version = cursor.getString(0);
         }

         cursor.close();
         // A different stored version drops both tables, discarding all records, and recreates
         // them stamped with 1.2.0.
         if(version != null && !version.equals("1.2.0")) {
            Log.d("qhlocation", "rebuild offlineLocation");
            this.db.execSQL("drop table HotspotAp");
            this.db.execSQL("drop table MetaData");
            this.db.execSQL("create table if not exists HotspotAp (`bssid` char(64) PRIMARY KEY,`lat` double, `lng` double,`type` tinyint, `accuracy` float, `moveCount` int, `checkCount` int, `lastTime` bigint, `lastMoveTime` bigint, `minLat` double, `minLng` double, `maxLat` double, `maxLng` double, `address` text, `coordType` text)");
            this.db.execSQL("create table if not exists MetaData (`mykey` char(64), `value` text, primary key (mykey))");
            this.putMeta("version", "1.2.0");
         }

         // A new or emptied database has no version row yet, so it is stamped here.
         if(version == null) {
            this.putMeta("version", "1.2.0");
         }

      }
   }

   public OfflineDatabase() {
   }

   public final void close() {
      if(this.db != null) {
         try {
            this.db.close();
         } catch (Throwable e) {
            e.printStackTrace();
         } finally {
            // db is cleared even if close throws, so the next open starts a fresh handle.
            this.db = null;
         }

      }
   }

   public final void putMeta(String key, String value) {
      ContentValues values = new ContentValues();
      values.put("mykey", key);
      values.put("value", value);
      // mykey is the primary key, so inserting an existing key does not overwrite it. open only
      // calls this when no version row exists.
      this.db.insert("MetaData", (String)null, values);
   }
}
