/*
 * No-op callback used as modAutoGuard's default error handler; the code is discarded.
 */
package com.elnoro.app.mine.utils

object ModAutoGuardErrorIgnored: ((Int) -> Unit) {
    override fun invoke(code: Int) {
        //do nothing
    }
}
