/*
 * Relays each free-gift sync value to service's listener through onFreeGiftData; values are
 * dropped silently while no listener is set.
 */
package com.elnoro.app.room.audience.ui

import com.netease.biz_live.yunxin.live.anchor.viewmodel.FreeGiftDataSync
import kotlinx.coroutines.flow.FlowCollector

class FreeGiftDataCollector(private val service: AudienceService) :
    FlowCollector<FreeGiftDataSync> {
    override suspend fun emit(value: FreeGiftDataSync) {
        service.listener?.onFreeGiftData(value)
    }
}
