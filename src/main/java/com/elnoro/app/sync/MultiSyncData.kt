/*
 * Holds a timestamp, a delay and the sync values indexed by their key string.
 */
package com.elnoro.app.sync

import androidx.annotation.Keep

@Keep
data class MultiSyncData(
    val time: Long,
    val delay: Long,
    val values: Map<String, SyncValue>
) {
    companion object {
        const val NO_REPEAT_DELAY = Long.MAX_VALUE
    }

    /**
     * Returns null when the key is absent.
     */
    fun getSyncValue(key: String): SyncValue? {
        return values[key]
    }
}
