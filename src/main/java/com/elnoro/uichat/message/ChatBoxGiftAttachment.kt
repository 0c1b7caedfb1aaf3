/*
 * Wraps a blind-box gift entity as a custom chat attachment: packData hands the entity out as the
 * payload, and parseData rebuilds it through Gson.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.chat.entity.blindbox.BoxGiftEntity

class ChatBoxGiftAttachment : CustomAttachment(ChatAttachmentType.BOX_GIFT) {

    var boxGift: BoxGiftEntity? = null

    override fun packData(): Any? = boxGift

    override fun parseData(json: JSONObject?) {
        // A null payload leaves boxGift as it was instead of clearing it.
        json?.let {
            boxGift = GsonUtils.fromJson(it.toJSONString(), BoxGiftEntity::class.java)
        }
    }

    override fun isShowDeductTips(): Boolean = false

    override fun onMsgDigest(): String = "[搭讪礼物]"

}
