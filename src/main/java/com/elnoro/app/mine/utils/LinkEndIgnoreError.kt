/*
 * Error callback that discards the message; linkEnd uses it by default.
 */
package com.elnoro.app.mine.utils

internal class LinkEndIgnoreError : (String) -> Unit {
    override fun invoke(error: String) {
        // 不做任何操作
    }
}
