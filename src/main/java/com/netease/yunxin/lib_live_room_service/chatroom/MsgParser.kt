/*
 * Contract for turning a message's JSON object into an attachment, or null.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

interface MsgParser {
    fun parse(jsonObject: JSONObject): MsgAttachment?
}
