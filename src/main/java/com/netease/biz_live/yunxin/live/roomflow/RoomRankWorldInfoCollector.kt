/*
 * Maps each rank-world attachment to a RoomRankWorldInfo and emits it downstream.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.chat.Room.enter.RoomWorld
import com.netease.yunxin.lib_live_room_service.RankWorldAttachment
import kotlinx.coroutines.flow.FlowCollector

class RoomRankWorldInfoCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any other type throws ClassCastException here. After the cast, value is smart-cast for
        // the reads below.
        value as RankWorldAttachment

        // Only liveid and event_type get empty-string defaults.
        val rankWorldInfo = RoomWorld.RoomRankWorldInfo(
            liveId = value.liveid.orEmpty(),
            avatar = value.avatar,
            text = value.text,
            duration = value.duration,
            eventType = value.event_type.orEmpty(),
        )

        collector.emit(rankWorldInfo)
    }
}
