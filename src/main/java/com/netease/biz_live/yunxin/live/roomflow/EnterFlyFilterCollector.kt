/*
 * Forwards unchanged only the enter attachments that are flagged for fly_screen and drops the
 * rest.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import kotlinx.coroutines.flow.FlowCollector

// 只保留需要飞屏的入场消息
class EnterFlyFilterCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val uea = value as UserEnterAttachment
        // A null extends or a null fly_screen compares unequal to true, so those messages are
        // dropped as well.
        if (uea.extends?.fly_screen == true) {
            downstream.emit(uea)
        }
    }
}
