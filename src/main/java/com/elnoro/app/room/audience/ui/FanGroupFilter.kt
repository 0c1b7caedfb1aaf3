/*
 * Wraps an upstream fan-group state flow so that each collect call feeds its values through a
 * fresh FanGroupFilterCollector bound to service.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.fansgroup.AnchorFansGroupState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FanGroupFilter(
    private val upstream: Flow<AnchorFansGroupState>, val service: AudienceService
): Flow<AnchorFansGroupState> {
    override suspend fun collect(collector: FlowCollector<AnchorFansGroupState>) {
        upstream.collect(FanGroupFilterCollector(collector, service))
    }
}
