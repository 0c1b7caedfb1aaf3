/*
 * Wraps a PkSyncFlow for one sync key and keeps the versions held by AudSync and RoomSync in step
 * with the versions the flow emits. attach stores the AudSync and syncId, then registers the key
 * with the flow's handler. detach clears syncId, releases the flow, and unregisters the key from
 * both audSync and roomSync. Collectors of flow receive each item's linkPkSync only after this
 * version bookkeeping has run.
 */
package com.elnoro.app.room.audience.sync

import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.audience.PkSyncFlow
import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.app.sync.SyncKey
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class BaseSync<T>(
    coroutineScope: CoroutineScope,
    val key: String,
    clazz: Class<T>,
    filter: (VersionedPk<T>) -> Boolean
) {

    var audSync: AudSync? = null

    var roomSync: RoomSync? = null

    var syncId = ""

    val pkFlow = PkSyncFlow<T>(coroutineScope, key, clazz, filter)

    val flow = pkFlow.versionedFlow.onEach { pk ->
        // Raise the registered sync key's version only when the received one is newer
        audSync?.let { sync ->
            val v = pk.v
            val syncKey = sync.syncKeys[key]
            if (syncKey != null && syncKey.v < v) {
                syncKey.v = v
            }
        }

        roomSync?.updateVersion(key, pk.v)
    }.map { it.linkPkSync }

    fun attach(audSync: AudSync?, syncId: String) {
        this.audSync = audSync
        this.syncId = syncId
        // The key is registered with version 0, so the first emitted version above 0 raises it;
        // for example, an emitted version of 3 sets it to 3.
        audSync?.register(key, SyncKey(key, syncId, 0, false), pkFlow.handler)
    }

    fun detach() {
        syncId = ""
        pkFlow.release()
        audSync?.let {
            it.syncKeys.remove(key)
            it.handlers.remove(key)
        }
        roomSync?.unregisterSyncKey(key)
    }
}
