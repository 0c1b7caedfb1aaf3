package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Desc:音视频通话房间
 */
@Parcelize
data class CallMsgCallRoom(val call_id: Int = 0, val link_room_id: Int = 0, val yun_xin: CallMsgCallRoomYunXin?, val payload: CallMsgCallRoomPayload?): Parcelable
