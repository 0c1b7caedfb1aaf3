/*
 * Synchronized front for the offline store. initialize wires one ApStore into an ApUpdater and a
 * LocationEstimator, recordScan writes scans inside a transaction at a throttled rate, and locate
 * estimates a position. Both methods open the database lazily and close it after a failure, so the
 * next call reopens it.
 */
package com.norbelix.mobile.lbs.location.offline;

import android.content.Context;
import android.os.SystemClock;

import com.norbelix.mobile.lbs.location.QHLocation;

import java.util.List;

public final class OfflineLocationManager implements OfflineLocator {
   /**
    * These fields are static, so the 25-second throttle and the hourly close are shared by every
    * instance. Both hold SystemClock.elapsedRealtime values.
    */
   public static long lastWriteTime;
   public static long lastCleanupTime;
   public boolean initialized = false;
   public ApStore store;
   public ApUpdater updater;
   public LocationEstimator estimator;
   public Context context;

   public OfflineLocationManager(Context context) {
      this.context = context;
   }

   @Override
   public final void initialize() {
      // Until this runs, store is null, so recordScan does nothing and locate returns false.
      if(!this.initialized) {
         this.updater = new ApUpdater();
         this.estimator = new LocationEstimator();
         this.store = new ApStore();
         this.updater.store = this.store;
         this.estimator.store = this.store;
         this.initialized = true;
      }

   }

   @Override
   public final synchronized void recordScan(List wifis, List gsms, QHLocation location) {
      if(this.store != null) {
         long now = SystemClock.elapsedRealtime();
         // Record at most once every 25 seconds
         if(now - lastWriteTime < 25000L) {
            return;
         }
         // The time is stamped before writing, so a failed write also holds off the next attempt
         // for 25 seconds.
         lastWriteTime = now;

         try {
            this.store.open(this.context);
            this.store.db.beginTransaction();
            this.updater.recordScan(wifis, gsms, location);
            this.store.db.setTransactionSuccessful();
            this.store.db.endTransaction();
         } catch (Exception e) {
            e.printStackTrace();
            try {
               // Ending without setTransactionSuccessful rolls back the scan's writes.
               this.store.db.endTransaction();
            } catch (Exception e1) {
               e1.printStackTrace();
            }
            this.store.close();
         }

         // Close the database once an hour
         if(now - lastCleanupTime > 3600000L) {
            this.store.close();
            lastCleanupTime = now;
         }
      }

   }

   @Override
   public final synchronized boolean locate(List wifis, List gsms, QHLocation location, boolean needAddr) {
      if(this.store == null) {
         return false;
      } else {
         try {
            this.store.open(this.context);
            boolean located = this.estimator.locate(wifis, gsms, location, needAddr);
            if(located) {
               // A successful estimate is tagged with type 6.
               location.setType(6);
            }

            return located;
         } catch (Exception e) {
            e.printStackTrace();
            this.store.close();
            return false;
         }
      }
   }
}
