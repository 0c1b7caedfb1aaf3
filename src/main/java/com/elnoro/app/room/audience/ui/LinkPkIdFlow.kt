package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns every versioned pk into exactly one type-2 id bean.
 */
class LinkPkIdFlow(val flow: Flow<VersionedPk>) : Flow<AudienceService.LinkIdBean> {
    override suspend fun collect(collector: FlowCollector<AudienceService.LinkIdBean>) {
        flow.collect(LinkPkIdCollector(collector))
    }
}
