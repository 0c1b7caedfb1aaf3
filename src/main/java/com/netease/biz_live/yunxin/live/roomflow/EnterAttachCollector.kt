/*
 * Forwards only UserEnterAttachment values downstream and drops all others, which gives
 * EnterFlyFilterCollector and EnterUserCollector the type their casts require.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import kotlinx.coroutines.flow.FlowCollector

// 用户进入消息过滤
class EnterAttachCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is UserEnterAttachment) {
            downstream.emit(value)
        }
    }
}
