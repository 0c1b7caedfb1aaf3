/*
 * Pairs a SyncKey with an optional JSON payload, exposing the key's id, key and version as
 * read-only properties.
 */
package com.elnoro.app.sync

import android.text.TextUtils
import androidx.annotation.Keep
import org.json.JSONObject

/**
 * 同步数据类型
 */
@Keep
data class SyncValue(
    val syncKey: SyncKey,
    val data: JSONObject?
) {
    val id: String
        get() = syncKey.id

    val key: String
        get() = syncKey.key

    val v: Long
        get() = syncKey.v

    fun exists(): Boolean {
        return syncKey.exist
    }

    /**
     * TextUtils.equals compares string contents; since syncKey.id is non-null, a null id gives
     * false.
     */
    fun sameSync(id: String?): Boolean {
        return TextUtils.equals(id, syncKey.id)
    }
}
