/*
 * Adapts a link-room sync flow into a flow of LinkMemberAVInfo and creates a new
 * LinkMemberAVInfoCollector for each downstream collection.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.chat.roomlive.video.LinkMemberAVInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkMemberAVInfoFlow(
    val flow: Flow<SealedLinkRoomSync.LinkRoomSync>,
    val service: AudienceService
) :
    Flow<LinkMemberAVInfo> {
    override suspend fun collect(collector: FlowCollector<LinkMemberAVInfo>) {
        flow.collect(LinkMemberAVInfoCollector(collector, service))
    }
}
