/*
 * Maps each versioned pk value to a link id bean of type 2, which carries the pk id when the value
 * is a link pk.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.PkInfo
import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.app.room.audience.sync.AudienceSyncs
import kotlinx.coroutines.flow.FlowCollector

class LinkPkIdCollector(val collector: FlowCollector<AudienceSyncs.LinkIdBean>) :
    FlowCollector<VersionedPk<out PkInfo?>> {
    override suspend fun emit(value: VersionedPk<out PkInfo?>) {
        // type 2 marks a link-pk id
        val bean = if (value.linkPkSync is PkInfo.LinkPk) {
            AudienceSyncs.LinkIdBean(
                2,
                value.linkPkSync.pkId
            )
        } else {
            // Null or non-link-pk values still emit a bean with an empty id, so each upstream
            // value produces exactly one bean.
            AudienceSyncs.LinkIdBean(2, "")
        }
        collector.emit(bean)
    }
}
