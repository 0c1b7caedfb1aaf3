/*
 * No-op error callback that discards the error code it receives.
 */
package com.elnoro.app.mine.utils

object SelectErrorIgnored: ((Int) -> Unit) {
    override fun invoke(code: Int) {
        //do nothing
    }
}
