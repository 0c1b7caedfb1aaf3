/*
 * Maps each enter attachment to one of three RoomEnter kinds and emits exactly one result per
 * input: mount entries are checked first, then the rest are split by user level.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.userlevel.UserLevel
import com.elnoro.chat.Room.enter.EnterUser
import com.elnoro.chat.Room.enter.RoomEnter
import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import kotlinx.coroutines.flow.FlowCollector

// 房间进入消息，转换为 RoomEnter
class EnterUserCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val uea = value as UserEnterAttachment
        downstream.emit(
            (if (uea.isMount) {
                RoomEnter.MountEnter(
                    EnterUser(
                        UserLevel(uea.extends?.level ?: 1, uea.extends?.level_name),
                        uea.extends?.uid ?: "", uea.extends?.nickname ?: "",
                        uea.extends?.mount
                    ),
                    uea.extends?.nickname + " " + uea.extends?.mount?.entry_message,
                )
            } else {
                // The range is inclusive, so level 1 or 20 passes, while 0, 21 or a missing level
                // fails and leads to BigHighLevelEnter.
                val levelValid = uea.extends?.level in 1..20
                // Missing text falls back to a fixed default, which both level branches use.
                val text = uea.text ?: "来了"
                if(levelValid) {
                    RoomEnter.HighLevelEnter(
                        EnterUser(
                            UserLevel(uea.extends?.level ?: 1, uea.extends?.level_name),
                            uea.extends?.uid ?: "", uea.extends?.nickname ?: "",
                            uea.extends?.mount
                        ),
                        text
                    )
                }else{
                    RoomEnter.BigHighLevelEnter(
                        EnterUser(
                            UserLevel(uea.extends?.level ?: 1, uea.extends?.level_name),
                            uea.extends?.uid ?: "", uea.extends?.nickname ?: "",
                            uea.extends?.mount
                        ),
                        text
                    )
                }
            })
        )
    }
}
