/*
 * Holds one stored cloud-control entry with its lifetime.
 */
package com.elnoro.app.control

import androidx.annotation.Keep

/**
 * @package : com.elnoro.app.control
 */
@Keep
data class Control(val saveTime: Long,
                   val key: String,
                   val value: String,
                   val expire: Long) {

    /**
     * expire is in seconds and 0 is never valid; saveTime 1000 with expire 60 holds until 61000
     * ms.
     */
    val isValidate: Boolean
        get() = expire != 0L && expire * 1000 + saveTime > System.currentTimeMillis()
}
