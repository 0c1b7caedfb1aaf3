/*
 * Optional extras for a text message: mentions, badges, bubble style, emoticon, client timestamp
 * and trace id.
 */
package com.bralefen.bean

import androidx.annotation.Keep

import com.elnoro.chat.entity.entity.MsgBubbleData

@Keep
data class TextAttachmentExtends(
        val notify: List<LiveAit>? = null,
        val honorBadgeList: List<HonorBadge>? = null,
        val msg_bubble: MsgBubbleData? = null,
        var client_timestamp: Long = 0,//时间戳
        var client_trace_id: String? = null,//消息uuid
        val emoticon:EmoticonData? = null
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    var delay: Long = 0//消息收到服务端的时长,这个字段只在客户端用
}
