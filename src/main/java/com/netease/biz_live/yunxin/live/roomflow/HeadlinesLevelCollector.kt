/*
 * Passes a HeadlinesAttachment downstream only when its show_level is no higher than the current
 * user's level from UserUtils.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.bralefen.user.UserUtils
import com.netease.yunxin.lib_live_room_service.chatroom.HeadlinesAttachment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按 用户等级 过滤 头条 消息
 */
class HeadlinesLevelCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A missing show_level counts as 1; for example, show_level 3 is dropped for a level-2
        // user and forwarded for a user at level 3 or above.
        val valueLevel = (value as HeadlinesAttachment).show_level ?: 1
        val userInfoLevel = UserUtils.getUser().level
        if (valueLevel <= userInfoLevel) {
            collector.emit(value)
        }
    }
}
