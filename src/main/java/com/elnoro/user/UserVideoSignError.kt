/*
 * Puts the response's errmsg into errorMsgRef for the caller, or a fixed fallback when it is
 * absent.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.Response
import kotlin.jvm.internal.Ref

internal suspend fun userVideoSignError(response: Response<*>?, errorMsgRef: Ref.ObjectRef<String>) {
  errorMsgRef.element = response?.errmsg ?: "未知错误"
}
