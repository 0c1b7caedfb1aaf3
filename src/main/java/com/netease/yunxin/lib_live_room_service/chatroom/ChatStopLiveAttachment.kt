package com.netease.yunxin.lib_live_room_service.chatroom

/**
 * Carries no payload; only the type set by ChatStopLiveParser distinguishes it.
 */
class ChatStopLiveAttachment : ReceivedOnlyAttachment() {

}
