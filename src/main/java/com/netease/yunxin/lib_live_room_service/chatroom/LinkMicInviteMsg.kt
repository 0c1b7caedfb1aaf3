/*
 * Data holder for a link-mic invite that carries only its prid string.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

data class LinkMicInviteMsg(val prid: String): ReceivedOnlyAttachment() {
}
