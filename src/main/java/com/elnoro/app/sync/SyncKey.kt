/*
 * Identifies one synced record by key and id, with a mutable version and existence flag.
 */
package com.elnoro.app.sync

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class SyncKey(
    val key: String,
    val id: String,
    var v: Long,
    var exist: Boolean
) {
    /**
     * Only key, v and id are written; exist is left out of the JSON.
     */
    fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("key", key)
        json.put("v", v)
        json.put("id", id)
        return json
    }
}
