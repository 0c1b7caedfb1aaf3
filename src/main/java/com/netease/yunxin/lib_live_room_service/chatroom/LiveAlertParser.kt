/*
 * Maps live-alert message JSON straight onto a LiveAlertAttachment, or null.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils

object LiveAlertParser {

    fun parse(json: String): LiveAlertAttachment? {
        return JSONUtils.fromJson(json, LiveAlertAttachment::class.java)
    }


}
