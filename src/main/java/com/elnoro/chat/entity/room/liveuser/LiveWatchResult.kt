/*
 * Watch count plus a limit flag returned after watching a live stream.
 */
package com.elnoro.chat.entity.room.liveuser

/**
 * 观看主播直播的返回内容
 */
data class LiveWatchResult(
        val count: Int,
        val limit: Int
) {
    /**
     * Only limit exactly 1 counts as reached; 0, 2 or anything else gives false.
     */
    fun getReachLimit() = limit == 1
}
