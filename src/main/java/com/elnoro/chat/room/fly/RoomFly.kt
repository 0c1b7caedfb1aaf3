/*
 * Two room fly kinds: an avatar with text, or a user's text with an optional link.
 */
package com.elnoro.chat.room.fly

import androidx.annotation.Keep

sealed class RoomFly {

    /**
     * 飞屏显示内容
     */
    @Keep data class AvatarText(
        val avatar: String,
        val text: String
    ) : RoomFly()

    @Keep data class TextFly(
        val user: FlyUser,
        val text: String,
        val url: String = "",
        val urlText: String = ""
    ) : RoomFly() {

        /**
         * Set once at construction and left out of equals; an empty url means there is no link.
         */
        val hasUrl = url.isNotEmpty()
    }
}
