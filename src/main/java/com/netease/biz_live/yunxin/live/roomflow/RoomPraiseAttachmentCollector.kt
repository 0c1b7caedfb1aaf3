/*
 * Passes each PraiseAttachment to the wrapped collector unchanged and drops every other value
 * without error, so downstream sees only praise attachments.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.PraiseAttachment
import kotlinx.coroutines.flow.FlowCollector

class RoomPraiseAttachmentCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is PraiseAttachment) {
            collector.emit(value)
        }
    }
}
