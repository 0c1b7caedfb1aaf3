/*
 * A no-op block callback that discards the result code and message.
 */
package com.elnoro.app.mine.utils

object BlackUserCallback : (Int, String) -> Unit {
    override fun invoke(errno: Int, s: String) {
        return
    }
}
