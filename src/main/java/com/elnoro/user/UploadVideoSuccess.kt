/*
 * Success handler for video uploads: logs the returned string, then passes it unchanged to the
 * wrapped callback.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.logMessage

internal class UploadVideoSuccess(
  private val callback: (String) -> Unit,
) : (String) -> Unit {
  override fun invoke(s: String): Unit {
    logMessage("UserViewModel", "upload:$s")
    callback(s)
  }
}
