package com.elnoro.baselibrary.utils

import android.os.Handler
import android.os.Looper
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

    /**
     * The one-second tick: it advances [offset] and calls every listener. Once started it keeps
     * running while no listener is left, so the clock does not fall behind while idle.
     */
    private val ticker: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            offset += 1000L
            for (listener in listeners.values.toList()) listener.onServerTime(offset)
            it.target.sendEmptyMessageDelayed(TICK, 1000L)
            true
        }
    }
    private const val TICK = 1

    /** Listeners by tag; putting one starts the tick if it is not running. */
    @JvmStatic
    val listeners: LinkedHashMap<String, ServerTimeListener> = object : LinkedHashMap<String, ServerTimeListener>() {
        override fun put(key: String, value: ServerTimeListener): ServerTimeListener? {
            if (!ticker.hasMessages(TICK)) ticker.sendEmptyMessageDelayed(TICK, 1000L)
            return super.put(key, value)
        }
    }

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
