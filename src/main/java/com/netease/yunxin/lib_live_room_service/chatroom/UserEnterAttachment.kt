/*
 * A receive-only message whose badge and mount data sit in extends, with two getters that derive
 * values from it.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

// 用户进入直播间消息
class UserEnterAttachment(
    val roomid: String?,
    val live_id: String?,
    val text: String?,
    val extends: UserEnterExtends?
) : ReceivedOnlyAttachment() {

    /**
     * Falls back to level 1 when extends is absent.
     */
    val level get() = extends?.level ?: 1

    /**
     * True only when a mount is present and its isNull flag is false, so extends without a mount
     * gives false.
     */
    val isMount get() = extends?.mount != null && !extends.mount.isNull

}
