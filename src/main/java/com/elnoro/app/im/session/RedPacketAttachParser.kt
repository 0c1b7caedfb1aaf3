package com.elnoro.app.im.session

import com.alibaba.fastjson.JSON
import com.elnoro.uichat.message.CustomAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser

/**
 * Reads the chat's red-packet messages ({"type":13105 or 13110,"data":{...}}) into their
 * attachments; other types and malformed text give null.
 */
class RedPacketAttachParser : MsgAttachmentParser {

    override fun parse(json: String?): MsgAttachment? {
        val obj = runCatching { JSON.parseObject(json) }.getOrNull() ?: return null
        val attachment: CustomAttachment = when (obj.getIntValue("type")) {
            13105 -> RedPacketAttachment()
            13110 -> RedPacketTipAttachment()
            else -> return null
        }
        attachment.fromJson(obj.getJSONObject("data"))
        return attachment
    }
}
