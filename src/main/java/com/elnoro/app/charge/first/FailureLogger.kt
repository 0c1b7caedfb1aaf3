package com.elnoro.app.charge.first

import com.engine.logfile.LogManagerLite

/**
 * The shared logging step of the failure handlers: the message and the failure joined, under tag.
 */
object FailureLogger {
    @JvmStatic
    fun logFailure(value: Any?, name: String, message: String, failure: Any?, tag: String) {
        LogManagerLite.getInstance().log(tag, message + failure)
    }
}
