/*
 * Builds a sync-data attachment from the objects under "extends". Each key there names one sync
 * entry.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.elnoro.app.sync.MultiSyncData
import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import org.json.JSONObject

object MultiSyncParser {

    fun parse(jsonObject: JSONObject): MultiSyncDataAttachment?{
        // The method returns null only when "extends" is missing. Otherwise it returns an
        // attachment, even if the map ends up empty.
        val jsonObj = jsonObject.optJSONObject("extends") ?: return null
        val map = HashMap<String,SyncValue>()
        val syncAt = System.currentTimeMillis()
        val keyIterator = jsonObj.keys()
        while (keyIterator.hasNext()){
            val key = keyIterator.next()
            // Values that are not objects are skipped.
            val obj = jsonObj.optJSONObject(key) ?: continue
            val exists = obj.optBoolean("exists")
            val id = obj.optString("id")
            val v = obj.optLong("v")
            val data = obj.optJSONObject("data")
            // An entry is kept only with a non-zero "v" and a "data" object. For example,
            // {"a":{"v":0,"data":{}}} is dropped, because optLong gives 0 for a missing or zero
            // "v". A missing "exists" defaults to false, and a missing "id" defaults to "".
            if(v != 0L && data!=null){
                val syncKey = SyncKey(key, id, v, exists)
                val syncValue = SyncValue(syncKey, data)
                map[key] = syncValue
            }
        }
        // The receive time becomes the first argument, and Long.MAX_VALUE is passed as the second.
        val multiSyncData = MultiSyncData(syncAt, Long.MAX_VALUE, map)
        return MultiSyncDataAttachment(multiSyncData)
    }
}
