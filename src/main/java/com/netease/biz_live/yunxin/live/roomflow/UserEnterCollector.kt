/*
 * Passes only UserEnterAttachment values on to the wrapped collector and drops the rest, so
 * casting collectors such as UserComingCollector can sit downstream.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import kotlinx.coroutines.flow.FlowCollector

class UserEnterCollector constructor(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is UserEnterAttachment) {
            collector.emit(value)
        }
    }
}
