/*
 * Forwards each hour-rank sync to the service's listener unchanged; nothing is stored, and without
 * a listener the update is dropped.
 */
package com.elnoro.app.room.audience.ui

import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankSync
import kotlinx.coroutines.flow.FlowCollector

class HourRankCollector(private val audienceService: AudienceService) : FlowCollector<HourRankSync> {
    override suspend fun emit(value: HourRankSync) {
        audienceService.listener?.onHourRank(value)
    }
}
