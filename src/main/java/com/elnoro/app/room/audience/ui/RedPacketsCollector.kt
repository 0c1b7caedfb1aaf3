/*
 * Forwards only the red packet list of each versioned pk value, and emits null when the sync
 * itself or its list is null.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.baselibrary.view.RedPacketsSync
import kotlinx.coroutines.flow.FlowCollector

class RedPacketsCollector(val collector: FlowCollector<List<RedPackets>?>) :
    FlowCollector<VersionedPk<out RedPacketsSync?>> {
    override suspend fun emit(value: VersionedPk<out RedPacketsSync?>) {
        collector.emit(value.linkPkSync?.red_packets)
    }
}
