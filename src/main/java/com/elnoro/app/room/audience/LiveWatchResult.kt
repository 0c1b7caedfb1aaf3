/*
 * Watch-report reply decoded from JSON; the limit counts as reached only when limit is exactly 1.
 */
package com.elnoro.app.room.audience

import androidx.annotation.Keep

@Keep
data class LiveWatchResult(val count: Int, val limit: Int) {
    /** 是否已达到上限 */
    val reachLimit: Boolean
        get() = limit == 1
}
