/*
 * Relays each guard sync value to service's listener through onGuardData, dropping values while
 * the listener is null.
 */
package com.elnoro.app.room.audience.ui

import com.netease.biz_live.yunxin.live.anchor.viewmodel.GuardDataSync
import kotlinx.coroutines.flow.FlowCollector

class GuardDataCollector(private val service: AudienceService) :
    FlowCollector<GuardDataSync> {
    override suspend fun emit(value: GuardDataSync) {
        service.listener?.onGuardData(value)
    }
}
