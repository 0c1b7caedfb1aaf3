/*
 * Builds pull, push and chat room addresses from a JSON object, so every LiveConfig field is a
 * non-null string.
 */
package com.netease.yunxin.lib_live_room_service.bean

import org.json.JSONObject
import java.io.Serializable

fun getLiveConfigFromJSON(jsonObject: JSONObject?): LiveConfig {
    // A null object gives all-empty strings, and optString returns empty for any missing key.
    val httpPullUrl = jsonObject?.optString("httpPullUrl") ?: ""
    val rtmpPullUrl = jsonObject?.optString("rtmpPullUrl") ?: ""
    val hlsPullUrl = jsonObject?.optString("hlsPullUrl") ?: ""
    val pushUrl = jsonObject?.optString("pushUrl") ?: ""
    val chatRoomId = jsonObject?.optString("cid") ?: ""
    return LiveConfig(httpPullUrl, rtmpPullUrl, hlsPullUrl, pushUrl, chatRoomId)
}

/**
 * 拉流、推流地址与聊天室 id
 */
data class LiveConfig(
    val httpPullUrl: String,
    val rtmpPullUrl: String,
    val hlsPullUrl: String,
    val pushUrl: String,
    val chatRoomId: String,
) : Serializable
