/*
 * Turns a server RoomInfo into the host's room fields, returning null without a live id.
 */
package com.elnoro.app.room.live

/**
 * The host's open room as its screens read it.
 */
data class ElnoroLiveInfo(
    val liveId: String,
    val sn: String,
    val anchorId: String,
    val anchorNick: String,
    val imAccId: String,
    val chatRoomId: String
) {
    companion object {
        fun of(roomInfo: RoomInfo): ElnoroLiveInfo? {
            // Null here makes createRoom report InvalidateRoomInfoFailure instead of storing
            // liveInfo.
            val liveId = roomInfo.liveId ?: return null
            // Any other missing field becomes an empty string.
            return ElnoroLiveInfo(
                liveId, roomInfo.sn ?: "", roomInfo.anchorId ?: "", roomInfo.anchorNick ?: "",
                roomInfo.imAccId ?: "", roomInfo.chatRoomId ?: ""
            )
        }
    }
}
