/*
 * Live room details for the current user, with an optional AgoraLiveInfo. liveId and anchorId read
 * the lateinit live and anchor, so they throw until both are assigned.
 */
package com.netease.yunxin.lib_live_room_service.bean

import java.io.Serializable

/**
 * 直播详细信息
 */
class LiveInfo : Serializable {
    // 直播间信息
    lateinit var live: LiveMsg
    // 声网服务信息
    var agora: AgoraLiveInfo? = null

    // 当前加入直播间观众信息
    var joinUserInfo: LiveUser? = null

    // 是否为此直播间的主播
    var isAnchor = false
    var appId = 0L
    lateinit var anchor: LiveUser

    val liveId: String
        get() = live.live_id

    val anchorId: String
        get() = anchor.accountId

}
