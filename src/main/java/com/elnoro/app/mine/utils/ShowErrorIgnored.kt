/*
 * No-op callback used as the companion handlers' default error handler.
 */
package com.elnoro.app.mine.utils

object ShowErrorIgnored: ((Int) -> Unit) {
    override fun invoke(code: Int) {
        //do nothing
    }
}
