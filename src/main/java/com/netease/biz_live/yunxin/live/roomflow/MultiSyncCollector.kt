/*
 * Wraps a downstream flow collector and forwards only MultiSyncDataAttachment values to it,
 * dropping every other emitted value, null included.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.MultiSyncDataAttachment
import kotlinx.coroutines.flow.FlowCollector

class MultiSyncCollector constructor(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MultiSyncDataAttachment) {
            collector.emit(value)
        }
    }
}
