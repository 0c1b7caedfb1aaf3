/*
 * Forwards only NoticeTextAttachment values to the wrapped collector and drops every other value,
 * so the notice conversion stage can cast them.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.NoticeTextAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤 通知 消息
 */
class NoticeAttachmentCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is NoticeTextAttachment) {
            collector.emit(value)
        }
    }
}
