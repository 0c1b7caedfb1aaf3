/*
 * Passes each RedPacketWorldAttachment to the wrapped collector unchanged and drops every other
 * value without error, so downstream sees only that type.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.RedPacketWorldAttachment
import kotlinx.coroutines.flow.FlowCollector

class RoomRedPacketWorldAttachmentCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is RedPacketWorldAttachment) {
            collector.emit(value)
        }
    }
}
