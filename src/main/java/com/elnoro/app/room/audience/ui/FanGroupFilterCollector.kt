/*
 * Forwards a fan-group state downstream only when its anchorUid matches the uid of service's
 * current audienceBean auchor.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.fansgroup.AnchorFansGroupState
import kotlinx.coroutines.flow.FlowCollector

class FanGroupFilterCollector(
    val downstream: FlowCollector<AnchorFansGroupState>,
    val service: AudienceService
): FlowCollector<AnchorFansGroupState> {
    override suspend fun emit(value: AnchorFansGroupState) {
        // When audienceBean or auchor is null, the right side is null, so a state passes only if
        // its anchorUid is also null.
        if (value.anchorUid == service.audienceBean?.auchor?.uid) {
            downstream.emit(value)
        }
    }
}
