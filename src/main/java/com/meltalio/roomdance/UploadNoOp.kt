/*
 * Accepts an uploaded URL string and does nothing with it when called.
 */
package com.meltalio.roomdance

/**
 * 上传的空回调。
 */
internal object UploadNoOp : (String) -> Unit {
    override fun invoke(url: String) {
    }
}
