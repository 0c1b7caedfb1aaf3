/*
 * Immutable snapshot of a live session: background and streaming flags, face model presence, live
 * and link room IDs, and CDN and RTC states.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep
import com.elnoro.chat.roomlive.video.CdnStates
import com.elnoro.chat.roomlive.video.RtcStates

@Keep
data class LiveStates(
    /**
     * 是否在后台运行
     */
    val isBackground: Boolean,
    /**
     * 是否在推流
     */
    val cdnStreaming: Boolean,
    /**
     * 是否插入人脸模型
     */
    val hasFace : Boolean,
    /**
     * 直播id
     */
    val liveId : String?,
    /**
     * 联系ID
     */
    val linkRoomId : String?,

    /**
     * cdn 推流状态
     */
    val cdnStates : CdnStates?,
    /**
     * rtc 连接状态
     */
    val rtcStates : RtcStates?

)
