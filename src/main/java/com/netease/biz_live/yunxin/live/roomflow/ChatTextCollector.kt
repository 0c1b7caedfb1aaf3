/*
 * Turns each chat attachment into a RoomChat.TextChat, which carries a RoomUser with its
 * UserLevel, and sends it downstream.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.app.userlevel.UserLevel
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import kotlinx.coroutines.flow.FlowCollector

// 房间聊天消息，转换为 RoomChat.TextChat，没有消息内容的丢弃
class ChatTextCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    /**
     * Expects only TextWithRoleAttachment, the type ChatAttachCollector lets through; any other
     * value makes the cast throw ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any) {
        val tawa = value as TextWithRoleAttachment
        // A null msg emits nothing. Key is current millis followed by elnoroName, so a null name
        // appends "null".
        tawa.msg?.let {
            downstream.emit(
                RoomChat.TextChat(
                    key = System.currentTimeMillis().toString() + tawa.elnoroName,
                    user = RoomUser(
                        tawa.uid ?: "", tawa.elnoroName ?: "示例用户",
                        UserLevel(
                            tawa.level, tawa.level_name, tawa.isAnchor, tawa.charmLevel,
                            tawa.charmLevelName, tawa.fans_nameplate, tawa.guardInfo, tawa.vipInfo
                        )
                    ),
                    text = it
                )
            )
        }
    }
}
