/*
 * Builds a stop-live chat attachment that carries only the message type it is given.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

object ChatStopLiveParser {
    fun parse(type: Int): ChatStopLiveAttachment {
        val attachment : ChatStopLiveAttachment = ChatStopLiveAttachment()
        attachment.setType(type)
        return attachment
    }
}
