/*
 * Reads and writes per-user cache and share records in PreferenceCacheManagerLite, keyed by uid
 * plus a suffix. Each setter stores "time-count", so time 1000 and count 3 give "1000-3"; getters
 * return that string unparsed.
 */
package com.bralefen.manager

class WorldRedPacketPreference {
    companion object {
        /**
         * The suffixes give one user's cached and shared records separate keys.
         */
        const val CACHED = "-wrp-cached"
        const val SHARED = "-wrp-shared"

        @JvmStatic
        fun getUserCacheInfo(uid:String):String{
            return PreferenceCacheManagerLite.getString(uid + CACHED)
        }

        @JvmStatic
        fun getUserShareInfo(uid:String):String{
            return PreferenceCacheManagerLite.getString(uid + SHARED)
        }

        @JvmStatic
        fun setUserCacheInfo(uid:String,time:Long,cached:Int){
            PreferenceCacheManagerLite.setString(uid + CACHED,"$time-$cached")
        }

        @JvmStatic
        fun setUserShareInfo(uid:String,time:Long,shared:Int){
            PreferenceCacheManagerLite.setString(uid + SHARED,"$time-$shared")
        }
    }

}
