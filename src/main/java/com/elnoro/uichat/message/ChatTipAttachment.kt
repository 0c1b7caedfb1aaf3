/*
 * Wraps a tip entity as a custom attachment; the entity is packed directly and rebuilt from JSON
 * through Gson.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.uichat.entity.ChatTipEntity

/**
 * tips类自定义消息
 */
class ChatTipAttachment : CustomAttachment(ChatAttachmentType.TIP) {

    var tip: ChatTipEntity? = null

    companion object {
        /**
         * Passes text as both of the entity's first two arguments.
         */
        fun create(text: String, topic: String): ChatTipAttachment {
            return ChatTipAttachment().apply {
                tip = ChatTipEntity(text, text, topic)
            }
        }
    }

    /**
     * A null tip or a null topic falls back to the parent digest.
     */
    override fun onMsgDigest(): String = tip?.topic ?: super.onMsgDigest()

    override fun packData(): Any? = tip

    override fun parseData(json: JSONObject?) {
        tip = GsonUtils.fromJson(json?.toJSONString(), ChatTipEntity::class.java)
    }

}
