/*
 * Wraps a fans flow so that every collection sends each item through a new
 * AnchorFansFilterCollector, which keeps only the current anchor's fans.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.bean.FansInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnchorFansFilterFlow(private val flow: Flow<FansInfo>, private val service: AudienceService) : Flow<FansInfo> {
    override suspend fun collect(collector: FlowCollector<FansInfo>) {
        flow.collect(AnchorFansFilterCollector(collector, service))
    }
}
