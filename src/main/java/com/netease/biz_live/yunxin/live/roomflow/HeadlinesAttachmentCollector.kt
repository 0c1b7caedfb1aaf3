/*
 * Forwards only HeadlinesAttachment values to the wrapped collector and drops every other value,
 * so the later headline stages can cast their input.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.HeadlinesAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤 头条 消息
 */
class HeadlinesAttachmentCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is HeadlinesAttachment) {
            collector.emit(value)
        }
    }
}
