/*
 * Turns the room sync's updates for the live_red_packet key into a flow of red packet lists.
 * PkSyncFlow decodes RedPacketsSync payloads. redPacketsFlow reports each version back to RoomSync
 * and exposes the list. start registers the handler, then launches the sync.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.audience.PkSyncFlow
import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.baselibrary.view.RedPacketsSync
import com.elnoro.app.sync.SyncKey
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** A live room's red packets as the room sync (key live_red_packet) brings them. */
class RedPacketSync(
    private val coroutineScope: CoroutineScope,
    private val roomSync: RoomSync
) {
    /**
     * The lambda only logs each payload and always returns true.
     */
    private val pkSyncFlow = PkSyncFlow(
        coroutineScope,
        "live_red_packet",
        RedPacketsSync::class.java,
        { pk: VersionedPk<RedPacketsSync> ->
            log(this@RedPacketSync, pk.linkPkSync.toString())
            true
        }
    )

    /**
     * The version is passed to updateVersion before mapping, so a null payload still reports its
     * version and yields a null list.
     */
    val redPacketsFlow: Flow<List<RedPackets>?> = pkSyncFlow.versionedFlow
        .onEach { pk ->
            roomSync.updateVersion("live_red_packet", pk.v)
        }
        .map { pk ->
            (pk.linkPkSync as RedPacketsSync?)?.red_packets
        }

    /** Starts syncing the red packets of the live room [liveId]. */
    fun start(liveId: String) {
        // The key string must match the one given to PkSyncFlow and updateVersion.
        roomSync.registerSyncKey("live_red_packet", SyncKey("live_red_packet", liveId, 0L, false), pkSyncFlow.handler)
        coroutineScope.launch { roomSync.startSync() }
    }

    companion object
}
