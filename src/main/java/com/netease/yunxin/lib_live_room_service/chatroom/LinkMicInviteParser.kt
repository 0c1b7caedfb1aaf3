/*
 * Logs the raw JSON under the link-mic tag and returns null.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.bralefen.utils.LivingLog

object LinkMicInviteParser {
    fun parseJson(json: String): LinkMicInviteMsg? {
        LivingLog.d(LINK_MIC_TAG, "parse:$json")
        return null
    }
}
