/*
 * Implements the NIM MsgAttachment interface directly instead of extending CustomAttachment;
 * toJson serialises only userId, so user and imageWall are not written out.
 */
package com.elnoro.uichat.message

import com.alibaba.fastjson.JSONObject
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserImageWall
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

class ChatUserInfoAttachment(): MsgAttachment {

    var user: UserEntity? = null //用户资料
    var imageWall: MutableList<UserImageWall>? = null
    var userId = ""

    override fun toJson(b: Boolean): String {
        val obj = JSONObject().apply {
            put("userId", userId)
        }
        return obj.toJSONString()
    }

}
