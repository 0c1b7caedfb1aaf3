/*
 * Folds a scan taken at a known position into the stored AP records. recordScan passes one shared
 * position, address and coordinate type for every key in both lists to update. update inserts a
 * new record, or widens an existing record's bounding box and then either averages the new
 * position in or, when the box has grown past a threshold, treats the AP as moved and restarts its
 * statistics. The store's database must already be open, and both the cache and the table are
 * written.
 */
package com.norbelix.mobile.lbs.location.offline;

import android.content.ContentValues;

import com.norbelix.mobile.lbs.location.QHLocation;

import java.util.Iterator;
import java.util.List;

final class ApUpdater {
   public ApStore store;

   public final void update(String bssid, double lat, double lng, boolean isPublicAp, String address, String coorType) {
      // A record found here is the cached instance, so the edits below are visible to later
      // lookups even before the update statement runs.
      HotspotApRecord record = this.store.findRecord(bssid);
      long now;
      if(record == null) {
         record = new HotspotApRecord();
         record.bssid = bssid;
         record.lat = lat;
         record.lng = lng;
         record.type = isPublicAp?1:0;
         record.accuracy = 100.0F;
         record.moveCount = 0;
         record.checkCount = 0;
         record.lastTime = System.currentTimeMillis();
         record.lastMoveTime = 0L;
         record.minLat = lat;
         record.minLng = lng;
         record.maxLat = lat;
         record.maxLng = lng;
         record.address = "";
         record.address = address;
         record.coordType = coorType;
         ApStore apStore = this.store;
         ContentValues values = new ContentValues();
         record.fillValues(values);
         apStore.db.insert("HotspotAp", (String)null, values);
         apStore.cache.putEntry(record.bssid, record);
      } else {
         if(lat < record.minLat) {
            record.minLat = lat;
         }

         if(lng < record.minLng) {
            record.minLng = lng;
         }

         if(lat > record.maxLat) {
            record.maxLat = lat;
         }

         if(lng > record.maxLng) {
            record.maxLng = lng;
         }

         now = System.currentTimeMillis();
         // recordScan passes true for the wifi list and false for the gsm list, so wifi keys use
         // 800 and gsm keys use 1600.
         double moveThreshold = isPublicAp?800.0D:1600.0D;
         // A bounding box larger than the threshold means the AP has moved: restart its statistics
         if(QHLocation.getDistance(record.minLat, record.minLng, record.maxLat, record.maxLng) > moveThreshold) {
            record.lat = lat;
            record.lng = lng;
            if(record.moveCount < Integer.MAX_VALUE) {
               ++record.moveCount;
            }

            record.checkCount = 0;
            record.lastMoveTime = now;
            record.minLat = lat;
            record.minLng = lng;
            record.maxLat = lat;
            record.maxLng = lng;
         } else {
            // Running average of the observed positions
            record.lat = (record.lat * (double)record.checkCount + lat) / (double)(record.checkCount + 1);
            record.lng = (record.lng * (double)record.checkCount + lng) / (double)(record.checkCount + 1);
            record.lastTime = now;
            if(record.checkCount < Integer.MAX_VALUE) {
               ++record.checkCount;
            }

            // An AP that has moved only once or twice is used again after more than 100000
            // averaged observations and more than seven days (604800000 ms) since its last move.
            // The estimator only uses records whose moveCount is zero.
            if(record.moveCount != 0 && record.moveCount < 3 && record.checkCount > 100000 && now - record.lastMoveTime > 604800000L) {
               record.moveCount = 0;
            }
         }

         // Shorter or missing values leave the stored value in place, so a scan without an address
         // does not erase one.
         if(address != null && address.length() > 3) {
            record.address = address;
         }

         if(coorType != null && coorType.length() > 0) {
            record.coordType = coorType;
         }

         OfflineDatabase store1 = this.store;
         ContentValues values = new ContentValues();
         record.fillValues(values);
         store1.db.update("HotspotAp", values, "bssid=?", new String[]{record.bssid});
      }
   }

   public ApUpdater() {
   }

   public final void recordScan(List wifis, List gsms, QHLocation location) {
      String address = "";
      if(location.hasAddress()) {
         address = location.getAddress().toJson().toString();
      }

      String coordType = location.getCoorType();
      double lat = location.getLatitude();
      double lng = location.getLongitude();

      Iterator it;
      String bssid;
      for(it = wifis.iterator(); it.hasNext(); this.update(bssid, lat, lng, true, address, coordType)) {
         bssid = (String)it.next();
      }

      for(it = gsms.iterator(); it.hasNext(); this.update(bssid, lat, lng, false, address, coordType)) {
         bssid = (String)it.next();
      }

   }
}
