/*
 * Turns a versioned red-packet sync flow into a flow of nullable red packet lists by collecting
 * upstream through a new RedPacketsCollector for each collection.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.baselibrary.view.RedPacketsSync
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedPacketsFlow(val flow: Flow<VersionedPk<out RedPacketsSync?>>) : Flow<List<RedPackets>?> {
    override suspend fun collect(collector: FlowCollector<List<RedPackets>?>) {
        flow.collect(RedPacketsCollector(collector))
    }
}
