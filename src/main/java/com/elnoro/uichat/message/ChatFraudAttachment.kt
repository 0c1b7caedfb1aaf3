/*
 * Builds the anti-fraud and rule-reminder message: its fields come from the full constructor or
 * from parseData, packData writes them back under snake_case keys, and fraudType picks the title
 * used as the digest.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject

/**
 * 防诈骗自定义消息
 */
class ChatFraudAttachment : CustomAttachment {

    var classification = "" // 分类名
    var content: String = ""
    var btnText = "" // 按钮文案
    var url = ""// 按钮链接
    /**
     * Defaults to 1, which gives the anti-fraud title.
     */
    var fraudType = 1// 防诈骗类型

    constructor() : super(ChatAttachmentType.FRAUD)

    constructor(classification: String, content: String, btnText: String, url: String, fraudType: Int) : super(ChatAttachmentType.FRAUD) {
        this.classification = classification
        this.content = content
        this.btnText = btnText
        this.url = url
        this.fraudType = fraudType
    }

    /**
     * Maps 1, 2 and 3 to their own titles; any other value, such as 0, gets the generic reminder
     * text.
     */
    fun getTipText(): String {
        return when (this.fraudType) {
            1 -> "防诈骗提醒"
            2 -> "聊天规范提醒"
            3 -> "私信收礼规范"
            else -> "提醒"
        }
    }

    override fun onMsgDigest(): String = getTipText()

    override fun packData(): Any = JSONObject().apply {
        put("classification", classification)
        put("content", content)
        put("btn_text", btnText)
        put("url", url)
        put("fraud_type", fraudType)
    }

    override fun parseData(json: JSONObject?) {
        classification = json?.getString("classification") ?: ""
        content = json?.getString("content") ?: ""
        btnText = json?.getString("btn_text") ?: ""
        url = json?.getString("url") ?: ""
        // Fastjson's getIntValue returns 0 for a missing key, so the fallback of 1 applies only
        // when json is null; a missing fraud_type gives the generic title.
        fraudType = json?.getIntValue("fraud_type") ?: 1
    }
}
