/*
 * Accepts a cover string and does nothing with it when called.
 */
package com.meltalio.roomdance

/**
 * 设置封面的空回调。
 */
internal object SetCoverNoOp : (String) -> Unit {
    override fun invoke(cover: String) {
    }
}
