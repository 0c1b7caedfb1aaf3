package com.netease.biz_live.yunxin.live.chatroom

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * The lines of the room's message list: the sender's name in colour (the anchor's marked), then
 * the text.
 */
object ChatRoomMsgCreator {

    private const val NAME_COLOR = "#FFD96E"

    fun createText(isAnchor: Boolean, nickname: String, text: String): CharSequence =
        line(if (isAnchor) "[主播] $nickname：" else "$nickname：", text)

    fun createRoomEnter(nickname: String): CharSequence = line(nickname, " 进入了直播间")

    fun createRoomExit(nickname: String): CharSequence = line(nickname, " 离开了直播间")

    private fun line(name: String, text: String): CharSequence =
        SpannableStringBuilder(name).apply {
            setSpan(ForegroundColorSpan(Color.parseColor(NAME_COLOR)), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(text)
        }
}
