/*
 * Passes each hour-rank reward sync value to service's listener through onHourRankReward; nothing
 * happens while no listener is set.
 */
package com.elnoro.app.room.audience.ui

import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankRewardSync
import kotlinx.coroutines.flow.FlowCollector

class HourRankRewardCollector(private val service: AudienceService) :
    FlowCollector<HourRankRewardSync> {
    override suspend fun emit(value: HourRankRewardSync) {
        service.listener?.onHourRankReward(value)
    }
}
