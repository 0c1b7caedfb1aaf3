/*
 * Adapts a Luban compression callback to a suspended coroutine: it resumes the continuation with
 * the compressed file's absolute path on success, or with an empty string on error.
 */
package com.elnoro.blindmatchnew.delivery

import com.elnoro.baselibrary.utils.log
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import top.zibin.luban.OnCompressListener

/**
 * 压缩回调实现：
 * - onStart：无需处理。
 * - onSuccess：压缩成功后回传压缩后文件绝对路径；若文件无效则回传空字符串。
 * - onError：压缩失败时回传空字符串。
 */
class DeliveryLubanListener(private val continuation: CancellableContinuation<String>):
    OnCompressListener {
    override fun onStart() {}

    override fun onSuccess(file: File?) {
        // A null or missing output file is handled like a failure.
        if (file != null && file.exists()) {
            log(this,"${file.absolutePath}图片->压缩后的大小${file.length()}")
            continuation.resume(file.absolutePath)
        } else {
            continuation.resume("")
        }
    }

    override fun onError(e: Throwable?) {
        continuation.resume("")
        log(this,"图片上传失败${e?.message}")
    }

}
