package com.elnoro.baselibrary.utils

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

/**
 * Runs [action] on the main thread after [delayMillis].
 */
fun runDelayed(delayMillis: Long, action: () -> Unit) {
    mainHandler.postDelayed(action, delayMillis)
}
