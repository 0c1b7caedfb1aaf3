/*
 * Runs verify on each user-behavior attachment and forwards only the non-null results downstream.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.yunxin.lib_live_room_service.chatroom.UserBehaviorAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.verify
import kotlinx.coroutines.flow.FlowCollector

class UserBehaviorVerifiedCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null from verify drops the value, while any input that is not an attachment throws at
        // the cast.
        verify(value as UserBehaviorAttachment)?.also {
            collector.emit(it)
        }
    }
}
