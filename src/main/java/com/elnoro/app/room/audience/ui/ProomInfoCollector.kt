/*
 * Passes each ProomInfo update to the audience service's listener unchanged and keeps no state of
 * its own.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.proom.sync.ProomInfo
import kotlinx.coroutines.flow.FlowCollector

class ProomInfoCollector(private val audienceService: AudienceService) : FlowCollector<ProomInfo> {
    override suspend fun emit(value: ProomInfo) {
        audienceService.listener?.onProomInfo(value)
    }
}
