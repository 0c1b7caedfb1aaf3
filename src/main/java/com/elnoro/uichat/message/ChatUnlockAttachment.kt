/*
 * Wraps an unlock-info entity as a custom attachment: the entity is the packed payload, parseData
 * rebuilds it from JSON through Gson, and its title serves as the digest.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.chat.entity.entity.ChatUnlockEntity

class ChatUnlockAttachment : CustomAttachment(ChatAttachmentType.USER_UNLOCK) {

    var unlock: ChatUnlockEntity? = null

    override fun onMsgDigest(): String {
        return unlock?.title ?: "[解锁信息]"
    }
    override fun packData(): Any? = unlock

    override fun parseData(json: JSONObject?) {
        json?.let {
            unlock = GsonUtils.fromJson(it.toJSONString(), ChatUnlockEntity::class.java)
        }
    }

}
