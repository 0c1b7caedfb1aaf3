/*
 * Used as the AP record cache; get, put and putEntry all take the instance lock, so concurrent
 * callers see whole operations.
 */
package com.norbelix.mobile.lbs.location.offline;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops the least recently used entry beyond maxEntries
final class LruApCache extends LinkedHashMap {
   private static final long serialVersionUID = 1222263379768558815L;
   public final int maxEntries;

   public LruApCache() {
      super(1000, 0.75F, true);
      this.maxEntries = 1000;
   }

   public LruApCache(int maxEntries) {
      super(maxEntries, 0.75F, true);
      this.maxEntries = maxEntries;
   }

   /**
    * put routes here, so both insertion paths take the same lock as get.
    */
   public final synchronized Object putEntry(String key, Object object) {
      return super.put(key, object);
   }

   @Override
   public final synchronized Object get(Object key) {
      return super.get(key);
   }

   @Override
   public final Object put(Object key, Object object) {
      return this.putEntry((String)key, object);
   }

   @Override
   public final synchronized boolean removeEldestEntry(Map.Entry eldest) {
      // Checked after each insertion. With a limit of 500, adding a 501st entry drops the one read
      // or written longest ago.
      return this.size() > this.maxEntries;
   }
}
