/*
 * Failure handler for video uploads: shows a fixed toast, then calls the callback with an empty
 * string.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.ToastExt

internal class UploadVideoError(
  private val callback: (String) -> Unit,
) : () -> Unit {
  override fun invoke(): Unit {
    ToastExt.showToast("视频上传失败，请重试")
    callback("")
  }
}
