/*
 * Holds one live room's details for the current user: room, anchor, joining viewer, app id and
 * stream addresses. fromJSON fills only stream. Reading liveId or anchorId throws until the caller
 * sets the lateinit live and anchor.
 */
package com.netease.yunxin.lib_live_room_service.bean

import org.json.JSONObject
import java.io.Serializable

/**
 * 直播详细信息
 */
class AgoraLiveInfo : Serializable {
    // 直播间信息
    lateinit var live: LiveMsg

    // 声网appId
    var appId: Long = 0L

    // 是否为此直播间的主播
    var isAnchor = false

    // 当前加入直播间观众信息
    var joinUserInfo: LiveUser? = null

    lateinit var anchor: LiveUser

    var stream: Stream? = null

    val anchorId: String
        get() = anchor.accountId

    val liveId: String
        get() = live.live_id

    companion object {
        fun fromJSON(jsonObject: JSONObject?): AgoraLiveInfo {

            val data = AgoraLiveInfo()

            // A null input or a missing stream object leaves stream null. Missing URL keys inside
            // it become empty strings through optString.
            jsonObject?.optJSONObject("stream")?.let {
                val stream = Stream()
                stream.push_url = it.optString("push_url")
                stream.pull_url = it.optString("pull_url")
                data.stream = stream
            }

            return data
        }
    }

}
