/*
 * Turns a JSON string into a UserBehaviorAttachment through the shared JSONUtils helper.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils

object UserBehaviorParser {

    fun parse(json: String): UserBehaviorAttachment {
        return JSONUtils.fromJson(UserBehaviorAttachment::class.java, json)
    }

}
