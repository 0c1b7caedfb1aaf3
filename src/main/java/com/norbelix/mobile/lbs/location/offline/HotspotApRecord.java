/*
 * Holds one HotspotAp row in memory and converts it to and from the database. fillValues maps the
 * fields to column names for insert and update, and readCursor reads them back by position.
 */
package com.norbelix.mobile.lbs.location.offline;

import android.content.ContentValues;
import android.database.Cursor;

final class HotspotApRecord {
   public String bssid;
   public double lat;
   public double lng;
   /**
    * Set to 1 for keys from the wifi list and 0 for keys from the gsm list when the record is
    * inserted.
    */
   public int type;
   public float accuracy;
   /**
    * Number of detected relocations, capped at Integer.MAX_VALUE; any nonzero value keeps the
    * record out of position estimates.
    */
   public int moveCount;
   /**
    * Number of observations averaged into lat and lng since the insert or the last move.
    */
   public int checkCount;
   public long lastTime;
   public long lastMoveTime;
   public String address;
   public String coordType;
   /**
    * Bounding box of the positions seen since the insert or the last move; its diagonal decides
    * whether the AP has moved.
    */
   public double minLat;
   public double minLng;
   public double maxLat;
   public double maxLng;

   public HotspotApRecord() {
   }

   public final void fillValues(ContentValues contentValues) {
      contentValues.put("bssid", this.bssid);
      contentValues.put("lat", Double.valueOf(this.lat));
      contentValues.put("lng", Double.valueOf(this.lng));
      contentValues.put("type", Integer.valueOf(this.type));
      contentValues.put("accuracy", Float.valueOf(this.accuracy));
      contentValues.put("moveCount", Integer.valueOf(this.moveCount));
      contentValues.put("checkCount", Integer.valueOf(this.checkCount));
      contentValues.put("lastTime", Long.valueOf(this.lastTime));
      contentValues.put("lastMoveTime", Long.valueOf(this.lastMoveTime));
      contentValues.put("minLat", Double.valueOf(this.minLat));
      contentValues.put("minLng", Double.valueOf(this.minLng));
      contentValues.put("maxLat", Double.valueOf(this.maxLat));
      contentValues.put("maxLng", Double.valueOf(this.maxLng));
      contentValues.put("address", this.address);
      contentValues.put("coordType", this.coordType);
   }

   /**
    * The indices follow the column order of ApStore's select statement, so that query and this
    * method must change together.
    */
   public final void readCursor(Cursor cursor) {
      this.bssid = cursor.getString(0);
      this.lat = cursor.getDouble(1);
      this.lng = cursor.getDouble(2);
      this.type = cursor.getInt(3);
      this.accuracy = cursor.getFloat(4);
      this.moveCount = cursor.getInt(5);
      this.checkCount = cursor.getInt(6);
      this.lastTime = cursor.getLong(7);
      this.lastMoveTime = cursor.getLong(8);
      this.minLat = cursor.getDouble(9);
      this.minLng = cursor.getDouble(10);
      this.maxLat = cursor.getDouble(11);
      this.maxLng = cursor.getDouble(12);
      this.address = cursor.getString(13);
      this.coordType = cursor.getString(14);
   }
}
