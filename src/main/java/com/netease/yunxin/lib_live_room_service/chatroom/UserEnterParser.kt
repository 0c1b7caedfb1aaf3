/*
 * Parses a room-entry JSON string into a UserEnterAttachment, typed nullable so callers must
 * handle a missing result.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils

object UserEnterParser {

    fun parse(json: String): UserEnterAttachment? =
        JSONUtils.fromJson(UserEnterAttachment::class.java, json)

}
