package com.elnoro.app.room.audience.ui

/**
 * 直播观看数据
 *
 * @param anchorId 主播ID
 * @param liveId   直播ID
 * @param feedType 直播类型
 */
data class LiveWatchParams(val anchorId: String, val liveId: String, val feedType: Int)
