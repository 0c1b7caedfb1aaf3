/*
 * Logs each seat sync wrapper under the RtcProom tag and forwards it unchanged to the service's
 * listener; no seat state is kept here.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.elnoro.baselibrary.utils.logWithTag
import kotlinx.coroutines.flow.FlowCollector

class ProomSeatCollector(private val audienceService: AudienceService) : FlowCollector<ProomSeatSyncWrapper> {
    override suspend fun emit(value: ProomSeatSyncWrapper) {
        logWithTag("RtcProom", "seatWrapper:$value")
        audienceService.listener?.onSeatSync(value)
    }
}
