/*
 * Passes each RankWorldAttachment to the wrapped collector unchanged and drops every other value
 * without error, so downstream sees only that type.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.RankWorldAttachment
import kotlinx.coroutines.flow.FlowCollector

class RoomRankWorldAttachmentCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is RankWorldAttachment) {
            collector.emit(value)
        }
    }
}
