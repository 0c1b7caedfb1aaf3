/*
 * Exposes a pk flow as a flow of link id beans by collecting upstream through a new
 * LinkPkIdCollector each time, one output per input.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.PkInfo
import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.app.room.audience.sync.AudienceSyncs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkPkIdFlow(val flow: Flow<VersionedPk<out PkInfo?>>) : Flow<AudienceSyncs.LinkIdBean> {
    override suspend fun collect(collector: FlowCollector<AudienceSyncs.LinkIdBean>) {
        flow.collect(LinkPkIdCollector(collector))
    }
}
