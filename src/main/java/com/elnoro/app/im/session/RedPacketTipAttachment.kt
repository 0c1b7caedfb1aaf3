package com.elnoro.app.im.session

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.uichat.message.CustomAttachment

/** The tip that a chat's red packet was claimed (custom attachment 13110, the one code between 13109 and 13111 the chat leaves free). */
class RedPacketTipAttachment : CustomAttachment(13110) {

    var redPacketBean: RedPacketBean? = null

    override fun packData(): Any? = redPacketBean

    override fun parseData(data: JSONObject?) {
        data?.let {
            redPacketBean = GsonUtils.fromJson(it.toJSONString(), RedPacketBean::class.java)
        }
    }

    override fun onMsgDigest(): String = "[红包已领取]"
}
