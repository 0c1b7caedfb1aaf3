/*
 * Maps each versioned link value to a link id bean of type 1, which carries the link room id when
 * it holds a LinkRoomSync.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.VersionedLink
import com.elnoro.app.room.audience.sync.AudienceSyncs
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomIdCollector(val collector: FlowCollector<AudienceSyncs.LinkIdBean>) :
    FlowCollector<VersionedLink> {
    override suspend fun emit(value: VersionedLink) {
        // type 1 marks a link-room id
        val bean = if (value.linkRoomSync is SealedLinkRoomSync.LinkRoomSync) {
            AudienceSyncs.LinkIdBean(
                1,
                value.linkRoomSync.linkRoomId
            )
        } else {
            // Any other or null link state still yields a bean with an empty id, so each upstream
            // value produces exactly one bean.
            AudienceSyncs.LinkIdBean(1, "")
        }
        collector.emit(bean)
    }
}
