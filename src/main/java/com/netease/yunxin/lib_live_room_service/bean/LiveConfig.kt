package com.netease.yunxin.lib_live_room_service.bean

import org.json.JSONObject

fun getLiveConfigFromJSON(jsonObject: JSONObject?): LiveConfig {
    // A null object gives a config with every field empty. The same applies to any single missing
    // key.
    val httpPullUrl = jsonObject?.optString("httpPullUrl") ?: ""
    val rtmpPullUrl = jsonObject?.optString("rtmpPullUrl") ?: ""
    val hlsPullUrl = jsonObject?.optString("hlsPullUrl") ?: ""
    val pushUrl = jsonObject?.optString("pushUrl") ?: ""
    // The chat room id is read from the "cid" key.
    val chatRoomId = jsonObject?.optString("cid") ?: ""
    return LiveConfig(httpPullUrl, rtmpPullUrl, hlsPullUrl, pushUrl, chatRoomId)
}
