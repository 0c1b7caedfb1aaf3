/*
 * Mirrors the anchor's fan-group state onto the audience bean: JOINED gives it a fresh, empty
 * FansInfo and any other state clears it.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.bean.FansInfo
import com.elnoro.fansgroup.AnchorFansGroupState
import com.elnoro.fansgroup.FansGroupState
import kotlinx.coroutines.flow.FlowCollector

class FansGroupStateCollector(private val audienceService: AudienceService) : FlowCollector<AnchorFansGroupState> {
    override suspend fun emit(value: AnchorFansGroupState) {
        if (value.state == FansGroupState.JOINED) {
            audienceService.audienceBean?.fansInfo = FansInfo()
        } else {
            audienceService.audienceBean?.fansInfo = null
        }
        // The listener is notified for every state, even when audienceBean is null, so
        // updateAudience may receive null.
        audienceService.listener?.updateAudience(audienceService.audienceBean)
    }
}
