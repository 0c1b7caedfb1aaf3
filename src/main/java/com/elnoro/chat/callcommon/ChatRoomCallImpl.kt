/*
 * Joins a call's chat room and, once the join succeeds, listens only for remaining-seconds
 * messages, publishing each value on CallApp.codeFlow while all other room events are ignored.
 * joinChatRoom suspends until the join result arrives and throws ChatRoomException on failure, so
 * callers must handle that exception. The listener is registered only after a successful join, so
 * no message reaches codeFlow before then. leaveChatRoom both leaves the room and destroys the
 * control.
 */
package com.elnoro.chat.callcommon

import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.log
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.RestSecondsAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.control.ChatRoomControl
import com.netease.yunxin.lib_live_room_service.delegate.LiveRoomDelegate
import com.netease.yunxin.lib_live_room_service.param.ErrorInfo

class ChatRoomCallImpl : ChatRoomCallInterface {


    override suspend fun joinChatRoom(roomId: String) {
        val userId = UserUtils.getUserId()
        val data = EnterChatRoomData(roomId)
        //进入聊天室
        ChatRoomControl.joinChatRoomSuspend(roomId, userId, false, data)
            .either({
                    log("Call", "join chatroom failed $it")
                    throw ChatRoomException()
                }, {
                    log("Call", "joinChatRoom succeed")
                    //只是接收聊天室的消息
                    ChatRoomControl.init(object : LiveRoomDelegate {
                        override fun onError(errorInfo: ErrorInfo) {
                        }

                        override fun onRoomDestroy() {
                        }

                        override fun onAnchorLeave() {
                        }

                        override fun onKickedOut() {
                        }

                        override fun onRecvRoomMsg(nickname: String, attachment: TextWithRoleAttachment) {
                            //文本
                        }

                        override fun onRecvGift(attachment: GiftAttachment) {
                            //礼物
                        }

                        override fun onRecvRoomMsg(msg: ChatRoomMessage) {
                            //剩余秒数
                            if (msg.attachment is RestSecondsAttachment) {
                                // tryEmit never suspends, so if the flow cannot take the value at
                                // that moment it is dropped; a null from the cast or field is sent
                                // as 0.
                                CallApp.codeFlow.tryEmit(
                                    (msg.attachment as? RestSecondsAttachment)?.rest_seconds ?: 0
                                )
                            }
                        }
                    })
                })
    }

    override fun leaveChatRoom() {
        log("Call", "leaveChatRoom")
        // Leaving comes before destroy, so the room is exited while the control still exists.
        ChatRoomControl.leaveChatRoom()
        ChatRoomControl.destroy()
    }

}
