/*
 * Passes on only the LinkRoomSync case of each VersionedLink, logging every incoming sync first,
 * so other cases still show in the log before being dropped.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.LivingLog
import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.VersionedLink
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomSyncCollector(
    private val collector: FlowCollector<SealedLinkRoomSync.LinkRoomSync>
) :
    FlowCollector<VersionedLink> {

    override suspend fun emit(value: VersionedLink) {
        val linkRoomSync = value.linkRoomSync
        LivingLog.d("AudienceService", "beforeMap:${linkRoomSync}")
        (linkRoomSync as? SealedLinkRoomSync.LinkRoomSync)?.let {
            collector.emit(it)
        }
    }
}
