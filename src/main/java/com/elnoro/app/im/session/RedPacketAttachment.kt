package com.elnoro.app.im.session

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.uichat.message.CustomAttachment

/** A red packet sent in a chat (custom attachment 13105, the one code between 13104 and 13106 the chat leaves free). */
class RedPacketAttachment : CustomAttachment(13105) {

    var redPacketBean: RedPacketBean? = null

    override fun packData(): Any? = redPacketBean

    override fun parseData(data: JSONObject?) {
        data?.let {
            redPacketBean = GsonUtils.fromJson(it.toJSONString(), RedPacketBean::class.java)
        }
    }

    override fun onMsgDigest(): String = "[红包]"
}
