/*
 * Holds process-wide call state: shared event flows, service interfaces, the current call type and
 * call counters stored in MMKV. Each flow has no replay, so collectors see only events emitted
 * after they subscribe. Each flow also buffers up to 100 items and drops the oldest rather than
 * suspending the emitter.
 */
package com.elnoro.chat.callcommon

import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object CallApp {
    val callMsgFlow = MutableSharedFlow<CallMsgEntity>(replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val codeFlow = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val statusFlow = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val readyFlow = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * These lateinit interfaces must be assigned before first use, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callInterface: CallInterface
    lateinit var callEasyInterface: CallEasyInterface
    lateinit var statisticInterface: StatisticInterface
    var callGiftInterface: CallGiftInterface? = null

    var countLimit = 5

    var callType: CallType? = null

    fun getVideoAudioCount(type: CallType): Int {
        // Types that publish video share one counter key and all other types share another, so the
        // two counts are kept apart; a key never written reads as 0.
        val key = if (type.publishVideo()) "MMKV_VIDEO_COUNT" else "MMKV_AUDIO_COUNT"
        val count = MMKVUtils.getInstance().getInt(key, 0)
        log("Call", "getVideoAudioCount:$type, $count , $countLimit")
        return count
    }

    fun setVideoAudioCount(type: CallType, count: Int) {
        log("Call", "setVideoAudioCount:$type, $count")
        val key = if (type.publishVideo()) "MMKV_VIDEO_COUNT" else "MMKV_AUDIO_COUNT"
        MMKVUtils.getInstance().putInt(key, count)
    }

    fun hasCallType(): Boolean {
        // Returns true only when callType is set and is not Unknown, so both null and Unknown
        // return false.
        callType?.let {
            if (it != CallType.Unknown) {
                return true
            }
        }
        return false
    }
}
