/*
 * Attachment holding one optional text, which is null until assigned.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

class LiveAlertAttachment : ReceivedOnlyAttachment() {
    var text: String? = null

}
