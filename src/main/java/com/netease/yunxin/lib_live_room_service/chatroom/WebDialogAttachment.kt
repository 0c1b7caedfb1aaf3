/*
 * Receive-only attachment with a nested extends object and a roomid; getUrl returns extends.url,
 * or null when extends is missing.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep

@Keep
class WebDialogAttachment : ReceivedOnlyAttachment() {
    var extends: WebDialogAttachExtends? = null
    var roomid: String? = null
    fun getUrl(): String? {
        return extends?.url
    }

}
