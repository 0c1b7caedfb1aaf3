package com.elnoro.app.room.audience

import com.elnoro.app.sync.SyncValue
import com.engine.utils.JSONUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn

/**
 * The values of one room sync key as they arrive (handler: where the room sync and the chat-room
 * sync messages put them), parsed into clazz, older versions than the last one dropped, and kept
 * only where filter says so.
 */
class PkSyncFlow<T>(
    coroutineScope: CoroutineScope,
    val key: String,
    private val clazz: Class<T>,
    private val filter: (VersionedPk<T>) -> Boolean
) {
    val handler = MutableSharedFlow<SyncValue>(extraBufferCapacity = 16)

    private var lastVersion = 0L

    @Suppress("UNCHECKED_CAST")
    val versionedFlow: Flow<VersionedPk<T>> = handler
        .filter { it.key == key && it.v > lastVersion }
        .mapNotNull { value ->
            lastVersion = value.v
            // A key that holds nothing now comes as a null value.
            val data = value.data?.takeIf { value.exists() }?.let { JSONUtils.fromJson(it.toString(), clazz) }
            VersionedPk(value.v, data as T)
        }
        .filter { filter(it) }
        .shareIn(coroutineScope, SharingStarted.Eagerly)

    /** Forgets the versions seen, so the next value of any version comes through. */
    fun release() {
        lastVersion = 0L
    }
}
