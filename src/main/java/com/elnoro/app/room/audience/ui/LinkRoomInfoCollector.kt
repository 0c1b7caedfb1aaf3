/*
 * Lets a collector of LinkRoomInfo receive VersionedLink values: each synced link room is
 * converted into a LinkRoomInfo stamped with the service's link room id, and rooms reported as not
 * existing are dropped without emitting anything.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.VersionedLink
import com.elnoro.app.room.live.toLinkRoomInfo
import com.elnoro.chat.roomlive.video.LinkRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomInfoCollector(
    private val collector: FlowCollector<LinkRoomInfo>,
    private val service: AudienceService
) :
    FlowCollector<VersionedLink> {

    override suspend fun emit(value: VersionedLink) {
        val linkRoomSync = value.linkRoomSync
        val linkRoomInfo = when (linkRoomSync) {
            is SealedLinkRoomSync.LinkRoomSync -> {
                // The id is read from the service on each emit, so a later change to it is picked
                // up.
                linkRoomSync.toLinkRoomInfo(service.linkRoomId.toString())
            }
            is SealedLinkRoomSync.LinkRoomNotExists -> null
        }
        linkRoomInfo?.let {
            collector.emit(it)
        }
    }
}
