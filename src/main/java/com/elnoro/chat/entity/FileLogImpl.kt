/*
 * Implements FileLog by passing each tag and message straight to printLog.
 */
package com.elnoro.chat.entity

import com.elnoro.baselibrary.utils.printLog

object FileLogImpl: FileLog {

    override fun log(tag: String, message: String) {
        printLog(tag, message)
    }
}
