/*
 * Forwards to the downstream collector only values that are TextWithRoleAttachment and drops every
 * other value, which matches the cast ChatTextCollector performs.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import kotlinx.coroutines.flow.FlowCollector

// 聊天房间消息流类型过滤
class ChatAttachCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is TextWithRoleAttachment) {
            downstream.emit(value)
        }
    }
}
