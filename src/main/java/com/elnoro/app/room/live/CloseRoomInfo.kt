/*
 * Pairs an optional reason that a live stopped with an optional close-room response; either can be
 * null.
 */
package com.elnoro.app.room.live

import com.elnoro.app.live.LiveEndActivity
import com.netease.yunxin.lib_live_room_service.repository.CloseRoomBean

data class CloseRoomInfo(
    val stopLiveReason: LiveEndActivity.StopLiveReason?, val closeRoomBean: CloseRoomBean?
)
