/*
 * Video settings for a link member: width, height, fps and rate.
 */
package com.elnoro.chat.core.link

data class VideoConfig(
    val width: Int,
    val height: Int,
    val fps: Int,
    val rate: Int,
)
