/*
 * Forwards only LiveAlertAttachment values to the wrapped collector, which filters a flow by type.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.LiveAlertAttachment
import kotlinx.coroutines.flow.FlowCollector

class LiveAlertAttachCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and other types are dropped.
        if (value is LiveAlertAttachment) collector.emit(value)
    }
}
