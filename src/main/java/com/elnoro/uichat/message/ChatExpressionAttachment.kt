/*
 * Wraps an animated-expression entity as a custom attachment; the entity itself is the packed
 * payload, and parseData rebuilds it from incoming JSON through Gson.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.expression.entity.ExpressionEntity

/**
 * 动画表情自定义消息
 */
class ChatExpressionAttachment : CustomAttachment(ChatAttachmentType.EXPRESSION) {

    var expression: ExpressionEntity? = null

    override fun packData(): Any? = expression

    override fun parseData(json: JSONObject?) {
        json?.let {
            expression = GsonUtils.fromJson(it.toJSONString(), ExpressionEntity::class.java)
        }
    }

    override fun onMsgDigest(): String = "[动画表情]"

}
