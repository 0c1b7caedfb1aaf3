/*
 * Maps call info and elapsed call time to the top bar title. It is the formatted time while
 * Communicating and an empty string in any other state.
 */
package com.elnoro.chat.voicecall

import com.elnoro.chat.callcommon.CallInfo
import com.elnoro.chat.callcommon.CallState

/**
 * 运行态标题文案：接通后显示通话时长，其他状态为空。
 */
internal class ProcessTitleTextMapper(
    private val fragment: VoiceMatchingCallFragment,
) {
    suspend fun map(info: CallInfo, callTime: Int): String {
        return when (info.state) {
            CallState.Communicating -> fragment.formatTime(callTime)
            else -> ""
        }
    }
}
