package com.netease.yunxin.lib_live_room_service.chatroom

import org.json.JSONObject

class RoomWebMsgAttachment : ReceivedOnlyAttachment() {
    /**
     * This holds the whole received JSON object, unparsed, for the consumer.
     */
    var content: JSONObject? = null
}
