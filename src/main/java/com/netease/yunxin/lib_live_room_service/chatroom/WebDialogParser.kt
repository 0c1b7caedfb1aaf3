/*
 * Hands the whole JSON string to JSONUtils to build a WebDialogAttachment and returns that result
 * unchanged.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils

object WebDialogParser {
    fun parse(json: String): WebDialogAttachment? {
        return JSONUtils.fromJson(json, WebDialogAttachment::class.java)
    }
}
