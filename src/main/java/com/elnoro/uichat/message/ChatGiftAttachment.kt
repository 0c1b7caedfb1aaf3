/*
 * Wraps a chat gift entity as a custom attachment, packing the entity directly and rebuilding it
 * from incoming JSON through Gson; the digest text is fixed.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.uichat.entity.ChatGiftEntity

class ChatGiftAttachment : CustomAttachment(ChatAttachmentType.GIFT) {

    var gift: ChatGiftEntity? = null

    override fun packData(): Any? = gift

    override fun parseData(json: JSONObject?) {
        json?.let {
            gift = GsonUtils.fromJson(it.toJSONString(), ChatGiftEntity::class.java)
        }
    }

    override fun onMsgDigest(): String = "[礼物]"

}
