/*
 * Wraps a downstream flow collector and passes on only StopLiveAttachment values, so anything
 * else, null included, never reaches it.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.StopLiveAttachment
import kotlinx.coroutines.flow.FlowCollector

class StopLiveCollector constructor(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is StopLiveAttachment) {
            collector.emit(value)
        }
    }
}
