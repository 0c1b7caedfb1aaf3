/*
 * Shows the response's message, or a fixed network-error text when response is null, then clears
 * the caller's list reference.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserQuickMsg
import kotlin.jvm.internal.Ref

internal fun ElnoroMessageViewModel.quickMsgsFailed(
    response: Response<*>?,
    list: Ref.ObjectRef<ArrayList<UserQuickMsg>>
) {
    ToastExt.showToast(response?.msg() ?: "网络错误，请重试")
    // After this, element?. calls such as those in quickMsgsLoaded do nothing.
    list.element = null
}
