package com.netease.yunxin.lib_live_room_service.chatroom

/**
 * Receive-only attachment whose extends list holds beckoning entries; null until a parser fills
 * it.
 */
class RoomBeckoningAttachment : ReceivedOnlyAttachment() {
    var extends: List<RoomBeckoningExtends>? = null
}
