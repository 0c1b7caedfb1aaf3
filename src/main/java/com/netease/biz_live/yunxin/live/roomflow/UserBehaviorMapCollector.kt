/*
 * Converts each verified user-behavior attachment into a RoomChat.UserBehavior and forwards it to
 * the wrapped collector. The uid supplies both the chat id, via toChatId, and the RoomUser id.
 * Level, charm, fan nameplate, guard and VIP fields are copied into a UserLevel, and text becomes
 * the content.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.app.room.chat.toChatId
import com.elnoro.app.userlevel.UserLevel
import com.netease.yunxin.lib_live_room_service.chatroom.UserBehaviorAttachmentVerified
import kotlinx.coroutines.flow.FlowCollector

class UserBehaviorMapCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast throws on null or on any other type, so upstream stages must already have
        // filtered the values.
        val element = value as UserBehaviorAttachmentVerified
        collector.emit(
            RoomChat.UserBehavior(
                chat_id = element.uid.toChatId(),
                user = RoomUser(
                    id = element.uid,
                    name = element.user_name,
                    level = UserLevel(
                        level = element.level,
                        levelName = element.level_name,
                        isAnchor = element.isAnchor,
                        charmLevel = element.charm_level,
                        charmName = element.charm_name,
                        fansNameplate = element.fansNameplate,
                        guardInfo = element.guardInfo,
                        vipInfo = element.vipInfo
                    )
                ),
                content = element.text,
                fold = element.fold
            )
        )
    }
}
