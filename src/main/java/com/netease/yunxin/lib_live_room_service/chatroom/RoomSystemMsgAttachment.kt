/*
 * Holds the plain text of a received room system message.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

class RoomSystemMsgAttachment() : ReceivedOnlyAttachment() {
    var text: String? = null
}
