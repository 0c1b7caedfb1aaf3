/*
 * Open base class for attachments whose serialized form is always empty, whatever the send flag.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

open class ReceivedOnlyAttachment : BaseCustomAttachment() {
    override fun toJson(send: Boolean): String {
        return ""
    }
}
