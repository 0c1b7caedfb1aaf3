/*
 * Toasts the response's message, or a fixed network-error text when response is null.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.entity.entity.Response

internal fun voiceQuickMsgsFailed(response: Response<*>?) {
    ToastExt.showToast(response?.msg() ?: "网络错误，请重试")
}
