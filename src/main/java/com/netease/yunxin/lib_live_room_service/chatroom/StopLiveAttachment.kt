/*
 * Carries the title and reason of a received stop-live notice.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

class StopLiveAttachment : ReceivedOnlyAttachment() {
    var title: String? = null
    var reason: String? = null
}
