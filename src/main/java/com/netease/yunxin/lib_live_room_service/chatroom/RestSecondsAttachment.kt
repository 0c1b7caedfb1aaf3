package com.netease.yunxin.lib_live_room_service.chatroom

/**
 * Receive-only attachment holding a rest_seconds count, which stays 0 unless its parser sets it.
 */
class RestSecondsAttachment : ReceivedOnlyAttachment() {
    //休息秒数
    var rest_seconds = 0
}
