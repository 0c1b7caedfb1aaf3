/*
 * Gives keyed access to rows of the HotspotAp table through the inherited database handle, so open
 * must have run before findRecord. Rows read from the database are kept in a 500-entry LRU cache
 * keyed by bssid.
 */
package com.norbelix.mobile.lbs.location.offline;

import android.database.Cursor;

final class ApStore extends OfflineDatabase {
   public LruApCache cache = new LruApCache(500);

   public ApStore() {
   }

   // Looks the record up in the cache first, then in the database
   public final HotspotApRecord findRecord(String bssid) {
      HotspotApRecord res = (HotspotApRecord)this.cache.get(bssid);
      if(res != null) {
         return res;
      } else {
         Cursor cursor = this.db.rawQuery("select bssid, lat, lng, type, accuracy, moveCount, checkCount, lastTime, lastMoveTime, minLat, minLng, maxLat, maxLng, address, coordType from HotspotAp where bssid=?", new String[]{bssid});

         try {
            if(cursor.moveToNext()) {
               res = new HotspotApRecord();
               res.readCursor(cursor);
               // Later lookups get this same object back, so any edits made to it show up in the
               // cache at once.
               this.cache.putEntry(bssid, res);
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            cursor.close();
         }

         return res;
      }
   }
}
