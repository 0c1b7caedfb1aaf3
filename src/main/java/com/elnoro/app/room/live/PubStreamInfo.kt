/*
 * Wraps the nullable Stream that the pubStream request returns.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep
import com.netease.yunxin.lib_live_room_service.bean.Stream

@Keep
data class PubStreamInfo(
    val stream: Stream?
)
