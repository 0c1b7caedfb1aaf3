/*
 * Wraps one optional Chatroom; toString embeds the chatroom's own text form.
 */
package com.elnoro

import androidx.annotation.Keep

@Keep
class YunXinListItem  {
    var chatroom: Chatroom? = null
    override fun toString(): String {
        return "YunXinListItem(chatroom=$chatroom)"
    }

}
