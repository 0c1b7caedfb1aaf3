/*
 * Estimates a position from scan keys, using only stored records whose moveCount is zero. locate
 * first finds an anchor: the centroid of the gsm keys or, failing that, the first usable wifi key.
 * It then averages the usable wifi records within the filter distance of that anchor and sets
 * latitude, longitude and an accuracy that improves as more wifi records agree. When asked, it
 * then takes an address from the nearest record that has one.
 */
package com.norbelix.mobile.lbs.location.offline;

import com.norbelix.mobile.lbs.location.LocAddress;
import com.norbelix.mobile.lbs.location.QHLocation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

final class LocationEstimator {
   public ApStore store;

   public LocationEstimator() {
   }

   // Averages the positions of the known, unmoved APs; those farther than 1000 m from filter are skipped
   public final int computeCentroid(List bssids, Centroid result, Centroid filter) {
      double latsum = 0.0D;
      double lngsum = 0.0D;
      int count = 0;
      Iterator it = bssids.iterator();

      while(true) {
         HotspotApRecord record;
         do {
            do {
               if(!it.hasNext()) {
                  // With no usable record, result is left untouched and 0 is returned, which
                  // locate treats as no estimate.
                  if(count > 0) {
                     result.lat = latsum / (double)count;
                     result.lng = lngsum / (double)count;
                  }

                  return count;
               }

               String bssid = (String)it.next();
               record = this.store.findRecord(bssid);
            } while(record == null);
         } while(record.moveCount != 0);

         if(filter != null && QHLocation.getDistance(filter.lat, filter.lng, record.lat, record.lng) > 1000.0D) {
            continue;
         }

         latsum += record.lat;
         lngsum += record.lng;
         ++count;
      }
   }

   public final boolean locate(List wifis, List gsms, QHLocation location, boolean nobox) {
      if(wifis.size() < 0 && gsms.size() < 0) {
         return false;
      } else {
         Centroid c = new Centroid();
         // A null filter accepts every usable gsm record, however far apart they are.
         if(this.computeCentroid(gsms, c, (Centroid)null) <= 0) {
            boolean found = false;
            Iterator it = wifis.iterator();

            while(it.hasNext()) {
               String bssid = (String)it.next();
               HotspotApRecord record = this.store.findRecord(bssid);
               if(record != null && record.moveCount == 0) {
                  c.lat = record.lat;
                  c.lng = record.lng;
                  found = true;
                  break;
               }
            }

            if(!found) {
               return false;
            }
         }

         Centroid centroid1 = new Centroid();
         float accuracy;
         int count = this.computeCentroid(wifis, centroid1, c);
         if(count > 0) {
            // Accuracy improves as the count rises, capped at 30 records. 1 record gives 700, 4
            // give 250, 7 give 100 + 85 = 185 by integer division, and 30 or more give 120.
            accuracy = (float)(100 + 600 / (count > 30?30:count));
            location.setLatitude(centroid1.lat);
            location.setLongitude(centroid1.lng);
         } else {
            // When no wifi record lies near the anchor, the anchor itself is reported with a
            // fixed, coarser accuracy.
            accuracy = 810.0F;
            location.setLatitude(c.lat);
            location.setLongitude(c.lng);
         }

         location.setAccuracy(accuracy);
         if(nobox) {
            // This must run after the position is set, because resolveAddress measures distances
            // from the location's latitude and longitude. Wifi keys are tried before gsm keys.
            LocAddress address = this.resolveAddress(wifis, location);
            if(address == null) {
               address = this.resolveAddress(gsms, location);
            }

            location.setAddress(address);
         }

         return true;
      }
   }

   // Takes the stored address of the nearest known AP
   public final LocAddress resolveAddress(List bssids, QHLocation location) {
      String address = null;
      String coordType = null;
      // Only records closer than 10000 qualify, and because the comparison is strict, the first of
      // several equally near records wins.
      double minDis = 10000.0D;
      Iterator it = bssids.iterator();

      while(true) {
         HotspotApRecord record;
         double dis;
         do {
            do {
               if(!it.hasNext()) {
                  if(coordType != null && coordType.length() > 0) {
                     // The coordinate type is copied even when the address then fails to parse.
                     location.setCoorType(coordType);
                  }

                  if(address != null && address.length() > 3) {
                     try {
                        LocAddress parsed = LocAddress.fromJson((JSONObject)(new JSONTokener(address)).nextValue());
                        return parsed;
                     } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                     }
                  }

                  return null;
               }

               String bssid = (String)it.next();
               record = this.store.findRecord(bssid);
            } while(record == null);
         } while(record.moveCount != 0);

         String addr = record.address;
         if(addr == null) {
            continue;
         }

         if(addr.length() >= 3) {
            dis = QHLocation.getDistance(location.getLatitude(), location.getLongitude(), record.lat, record.lng);
            if(dis < minDis) {
               address = record.address;
               coordType = record.coordType;
               minDis = dis;
            }
         }
      }
   }

   /**
    * Mutable latitude and longitude pair, used both as an output and as a distance filter.
    */
   public static final class Centroid {
      public double lat;
      public double lng;

      public Centroid() {
      }
   }
}
