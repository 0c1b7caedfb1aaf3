/*
 * Exposes an upstream VersionedLink flow as a flow of LinkRoomInfo, with each collect starting its
 * own upstream collection through a new LinkRoomInfoCollector.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.VersionedLink
import com.elnoro.chat.roomlive.video.LinkRoomInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomInfoFlow(
    private val upstream: Flow<VersionedLink>,
    private val service: AudienceService
) : Flow<LinkRoomInfo> {
    override suspend fun collect(collector: FlowCollector<LinkRoomInfo>) {
        upstream.collect(LinkRoomInfoCollector(collector, service))
    }

}
