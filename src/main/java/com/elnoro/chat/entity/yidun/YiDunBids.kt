/*
 * Holds four nullable strings, one each for text, picture, audio and video.
 */
package com.elnoro.chat.entity.yidun

data class YiDunBids(
    val text: String?,
    val picture: String?,
    val audio: String?,
    val video: String?
)
