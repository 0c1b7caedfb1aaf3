/*
 * Filters the flow down to WorldAttachment instances, forwarding them unchanged and discarding
 * every other value, including null.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.WorldAttachment
import kotlinx.coroutines.flow.FlowCollector

class WorldAttachmentCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is WorldAttachment) {
            collector.emit(value)
        }
    }
}
