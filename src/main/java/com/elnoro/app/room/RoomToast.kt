package com.elnoro.app.room

import com.elnoro.app.room.audience.ui.AgoraAudienceFragment
import com.netease.biz_live.yunxin.live.roomflow.liveAlertMsg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/** A short message the room shows its viewer. */
data class RoomToast(val message: String)

/** The watched room's alerts (10007), which its host gets as a dialog, as toasts for the viewer. */
val AgoraAudienceFragment.toastFlow: Flow<RoomToast>
    get() = roomMessages.liveAlertMsg().mapNotNull { alert -> alert.text?.takeIf { it.isNotEmpty() }?.let { RoomToast(it) } }
