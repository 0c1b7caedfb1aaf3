package com.netease.yunxin.lib_live_room_service.chatroom

/**
 * Carries no payload; only the type set by StopLiveParser2 distinguishes it.
 */
class StopLive2Attachment : ReceivedOnlyAttachment() {

}
