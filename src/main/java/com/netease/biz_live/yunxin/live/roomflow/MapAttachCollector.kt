/*
 * Unwraps each ChatRoomMessage to its attachment and hands it to a MsgAttachment collector.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import kotlinx.coroutines.flow.FlowCollector

class MapAttachCollector(private val collector: FlowCollector<MsgAttachment>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for null or non-message values.
        val attachment = (value as ChatRoomMessage).attachment
        collector.emit(attachment)
    }
}
