package com.elnoro.uichat.message

import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser

/**
 * Turns a received custom message of the chat, sent as {"type":N,"data":{...}} by
 * CustomAttachment.toJson, back into its attachment class. Other types and malformed text give null.
 */
class CustomAttachParser : MsgAttachmentParser {

    override fun parse(json: String?): MsgAttachment? {
        val obj = runCatching { JSON.parseObject(json) }.getOrNull() ?: return null
        val attachment: CustomAttachment = when (obj.getIntValue("type")) {
            ChatAttachmentType.SAY_HELLO -> ChatSayHelloAttachment()
            ChatAttachmentType.TIP -> ChatTipAttachment()
            ChatAttachmentType.CHAT_CONVERSATION -> ChatConversationAttachment()
            ChatAttachmentType.ADD_WECHAT -> ChatWechatAttachment()
            ChatAttachmentType.GIFT -> ChatGiftAttachment()
            ChatAttachmentType.BOX_GIFT -> ChatBoxGiftAttachment()
            ChatAttachmentType.USER_UNLOCK -> ChatUnlockAttachment()
            ChatAttachmentType.EXPRESSION -> ChatExpressionAttachment()
            ChatAttachmentType.FRAUD -> ChatFraudAttachment()
            else -> return null
        }
        // A message sent without "data" keeps the attachment's defaults.
        attachment.fromJson(obj.getJSONObject("data"))
        return attachment
    }
}
