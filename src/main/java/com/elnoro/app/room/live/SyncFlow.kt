package com.elnoro.app.room.live

import com.elnoro.app.room.Versioned
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn

/**
 * One key of the room's sync: the values the sync pulls under [path] are parsed, and those the
 * filter accepts (the current room's or game's) come out of [flow] once for all collectors. Bound
 * to a sync, it is polled under that key; unbinding stops that.
 */
class SyncFlow<T : Versioned>(
    val path: String,
    scope: CoroutineScope,
    parse: (SyncValue) -> T?,
    filter: (T) -> Boolean
) {
    val handler = MutableSharedFlow<SyncValue>(1, 0, BufferOverflow.DROP_OLDEST)

    val flow: Flow<T> = handler.mapNotNull { parse(it) }.filter { filter(it) }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 0)

    val dataFlow: Flow<T> get() = flow

    /** Has the sync poll this key, for the room or game of [id]. */
    fun bindAudSync(sync: AudSync, id: String = "") {
        sync.registerSyncKey(path, SyncKey(path, id, 0L, false), handler)
    }

    fun detachAudSync(sync: AudSync) {
        sync.unregisterSyncKey(path)
    }

    fun unbind(sync: AudSync) = detachAudSync(sync)

    fun detachSeat(sync: AudSync) = detachAudSync(sync)

    /** Forgets the last value pulled, so a new room or game starts clean. */
    fun reset() {
        handler.resetReplayCache()
    }

    fun clear() = reset()

    fun stop() = reset()

    fun close() = reset()
}

fun AudSync.unregisterSync(flow: SyncFlow<*>, sync: AudSync) = flow.detachAudSync(sync)
