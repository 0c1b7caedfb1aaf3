package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.VersionedLink
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomIdCollector(val collector: FlowCollector<AudienceService.LinkIdBean>) :
    FlowCollector<VersionedLink> {
    override suspend fun emit(value: VersionedLink) {
        // type 1 marks a link-room id
        val bean = if (value.linkRoomSync is SealedLinkRoomSync.LinkRoomSync) {
            AudienceService.LinkIdBean(
                1,
                value.linkRoomSync.linkRoomId
            )
        } else {
            // Any other sync state still emits a bean, with an empty id, so no upstream value is
            // skipped.
            AudienceService.LinkIdBean(1, "")
        }
        collector.emit(bean)
    }
}
