/*
 * Base for chat-room attachments: holds the numeric type, which Gson writes under the key "type".
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.google.gson.annotations.SerializedName
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

abstract class BaseCustomAttachment : MsgAttachment {
    @SerializedName("type")
    @JvmField
    var type = 0

    fun setType(type: Int) {
        this.type = type
    }

    companion object {
        /**
         * The key that parsers read to choose a message type.
         */
        const val KEY_JSON_TYPE = "type"
    }
}
