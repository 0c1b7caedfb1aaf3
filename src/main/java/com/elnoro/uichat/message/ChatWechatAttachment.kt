/*
 * Carries three string fields as a custom attachment; they are written to and read from a
 * JSONObject under the same keys, and content is shown as the digest.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject

/**
 * 微信号自定义消息
 */
class ChatWechatAttachment : CustomAttachment(ChatAttachmentType.ADD_WECHAT) {

    var type: String = ""
    var content: String = ""
    var icon: String = ""

    override fun onMsgDigest(): String = content

    override fun packData(): Any = JSONObject().apply {
        put("type", type)
        put("content", content)
        put("icon", icon)
    }

    /**
     * A null json clears all three fields to empty strings.
     */
    override fun parseData(json: JSONObject?) {
        type = json?.getString("type") ?: ""
        content = json?.getString("content") ?: ""
        icon = json?.getString("icon") ?: ""
    }

}
