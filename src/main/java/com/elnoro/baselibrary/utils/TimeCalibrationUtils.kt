package com.elnoro.baselibrary.utils

import android.util.Log

/**
 * The server's clock. [offset] is the server time in ms; the app's one-second ticker advances it
 * and calls every listener. Server timestamps (end_at, sync_time, start) are in seconds;
 * remaining times are returned in ms.
 */
object TimeCalibrationUtils {

    fun interface ServerTimeListener {
        fun onServerTime(serverTime: Long)
    }

    @JvmStatic
    var offset: Long = System.currentTimeMillis()

    @JvmStatic
    val listeners = LinkedHashMap<String, ServerTimeListener>()

    @JvmStatic
    fun addListener(tag: String, listener: ServerTimeListener) {
        listeners[tag] = listener
    }

    @JvmStatic
    fun removeListener(tag: String?) {
        listeners.remove(tag)
    }

    /** Ms left until [endAt] (seconds). */
    @JvmStatic
    fun getRemainTime(endAt: Long?): Long = (endAt ?: 0L) * 1000 - offset

    @JvmStatic
    fun getRemainingTime(endAt: Long?): Long = getRemainTime(endAt)

    /** Ms left of a [countdown] of seconds that the server measured at [syncTime] (seconds). */
    @JvmStatic
    fun getRemainingTime(syncTime: Long?, countdown: Int?): Long =
        getRemainTime((syncTime ?: 0L) + (countdown ?: 0))

    @JvmStatic
    fun calibrate(syncTime: Long?, countdown: Int?): Long = getRemainingTime(syncTime, countdown)

    /** Ms left of [duration] seconds that started at [start] (seconds). */
    @JvmStatic
    fun calculateRemainingMillis(start: Long, duration: Int): Long = getRemainTime(start + duration)

    @JvmStatic
    fun log(msg: String) {
        Log.i("TimeCalibration", msg)
    }
}
