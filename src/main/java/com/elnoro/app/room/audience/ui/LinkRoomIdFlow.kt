/*
 * Exposes a versioned link flow as link id beans, wrapping each downstream collector in a new
 * LinkRoomIdCollector for a one-to-one mapping.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.VersionedLink
import com.elnoro.app.room.audience.sync.AudienceSyncs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomIdFlow(val flow: Flow<VersionedLink>) : Flow<AudienceSyncs.LinkIdBean> {
    override suspend fun collect(collector: FlowCollector<AudienceSyncs.LinkIdBean>) {
        flow.collect(LinkRoomIdCollector(collector))
    }
}
