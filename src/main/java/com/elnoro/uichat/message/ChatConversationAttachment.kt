/*
 * Carries a call record as a custom attachment: packData writes five fields into a JSONObject,
 * parseData reads the same keys back, and the type string picks the digest text.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject

/**
 * 对话自定义消息
 */
class ChatConversationAttachment : CustomAttachment(ChatAttachmentType.CHAT_CONVERSATION) {

    var type: String = ""
    var action: String = ""
    var payee: String? = "" //接收者id
    var duration: Int = 0
    var totalFee: Int = 0

    fun isAudioCall(): Boolean = type == "audio" || type == "match_audio"
    /**
     * Any type besides audio, match_audio and match_video, including the empty default, is shown
     * as a video call.
     */
    override fun onMsgDigest(): String {
        return when (type) {
            "audio" -> "[语音通话]"
            "match_audio" -> "[语音匹配]"
            "match_video" -> "[视频匹配]"
            else -> "[视频通话]"
        }
    }

    override fun packData(): Any = JSONObject().apply {
        put("type", type)
        put("action", action)
        put("duration", duration)
        // The JSON key is snake_case total_fee, while the other keys match the field names.
        put("total_fee", totalFee)
        put("payee", payee)
    }

    /**
     * A null json resets every field to its empty or zero default.
     */
    override fun parseData(json: JSONObject?) {
        type = json?.getString("type") ?: ""
        action = json?.getString("action") ?: ""
        duration = json?.getIntValue("duration") ?: 0
        totalFee = json?.getIntValue("total_fee") ?: 0
        payee = json?.getString("payee") ?: ""
    }

}
