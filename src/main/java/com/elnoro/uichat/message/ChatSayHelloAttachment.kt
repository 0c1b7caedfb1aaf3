/*
 * Wraps a greeting entity as a custom attachment whose digest shows the greeting text.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.uichat.entity.SayHelloEntity

/**
 * 打招呼自定义消息
 */
class ChatSayHelloAttachment : CustomAttachment(ChatAttachmentType.SAY_HELLO) {

    var sayHello: SayHelloEntity? = null

    override fun onMsgDigest(): String {
        // A null entity or empty text falls back to the parent digest; text "hi" gives "[打招呼]hi".
        return if (sayHello?.text.isNullOrEmpty()) super.onMsgDigest() else "[打招呼]" + sayHello?.text
    }

    override fun packData(): Any? = sayHello

    override fun parseData(json: JSONObject?) {
        sayHello = GsonUtils.fromJson(json?.toJSONString(), SayHelloEntity::class.java)
    }

}
