/*
 * Narrows an upstream VersionedLink flow to its LinkRoomSync values by routing each collect
 * through a new LinkRoomSyncCollector, so nothing runs until collected.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.VersionedLink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomSyncFlow(
    private val upstream: Flow<VersionedLink>
) : Flow<SealedLinkRoomSync.LinkRoomSync> {
    override suspend fun collect(collector: FlowCollector<SealedLinkRoomSync.LinkRoomSync>) {
        upstream.collect(LinkRoomSyncCollector(collector))
    }
}
