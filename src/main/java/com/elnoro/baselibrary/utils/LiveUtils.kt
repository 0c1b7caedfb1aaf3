package com.elnoro.baselibrary.utils

import kotlinx.coroutines.flow.MutableStateFlow

/** The live room the user is in: empty ids when in none. The room screens keep these up to date. */
object LiveUtils {
    @JvmStatic
    var roomId: String = ""
    @JvmStatic
    var liveId: String = ""
    @JvmStatic
    var anchorId: String = ""
    @JvmStatic
    var isVoiceRoom: Boolean = false

    /** Whether the user holds a mic seat in the current room. */
    @JvmStatic
    val isOnMic = MutableStateFlow(false)
    val onMicState get() = isOnMic
    val micSeatState get() = isOnMic

    /** The room page name the statistics report. */
    @JvmStatic
    fun currentPage(): String = if (isVoiceRoom) "语音房" else "直播间"
}
