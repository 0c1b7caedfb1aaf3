/*
 * Implements LogInterface by passing each tag and message straight to printLog.
 */
package com.elnoro.chat.core.log

import com.elnoro.baselibrary.utils.printLog

object LogImpl : LogInterface {

    override fun log(tag: String, message: String) {
        printLog(tag, message)
    }
}
