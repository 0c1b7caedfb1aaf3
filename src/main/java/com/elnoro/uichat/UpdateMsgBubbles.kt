/*
 * Stores a user's chat bubble settings in MMKV and publishes their intimacy count.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.MMKVUserUtils
import com.elnoro.chat.entity.entity.UserEntity

private suspend fun updateMsgBubbles(user: UserEntity?) {
    with(user) {
        val uid = this?.uid
        val intimacy = this?.intimacy?.toIntOrNull()
        // Nothing is stored when there is no uid. The left bubble is stored under the uid itself
        // and the right bubble under uid_right.
        if (!uid.isNullOrEmpty()) {
            MMKVUserUtils.instance.setMsgBubbleData(uid, this?.private_chat_bubble?.left)
            // The right bubble is kept only when either guard flag is set; otherwise it is cleared
            // with null.
            if (this?.guard?.isGuard() == true) {
                MMKVUserUtils.instance.setMsgBubbleData("${uid}_right", this?.private_chat_bubble?.right)
            } else if (this?.my_guard?.isGuard() == true) {
                MMKVUserUtils.instance.setMsgBubbleData("${uid}_right", this?.private_chat_bubble?.right)
            } else {
                MMKVUserUtils.instance.setMsgBubbleData("${uid}_right", null)
            }
            // Intimacy that does not parse as an Int is not sent. A value like "12" sends the
            // one-entry map uid to 12.
            intimacy?.run {
                UiChatApp.messageCountFlow.tryEmit(mapOf(uid to this))
            }
        }
    }
}
