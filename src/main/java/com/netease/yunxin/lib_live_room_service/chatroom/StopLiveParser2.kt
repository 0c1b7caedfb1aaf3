package com.netease.yunxin.lib_live_room_service.chatroom

object StopLiveParser2 {
    /**
     * No JSON is read; the caller's type code is the whole message.
     */
    fun parse(type: Int): StopLive2Attachment {
        val attachment : StopLive2Attachment = StopLive2Attachment()
        attachment.setType(type)
        return attachment
    }
}
