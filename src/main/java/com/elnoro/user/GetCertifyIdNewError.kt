/*
 * Handles a failed certifyId request by showing a toast, then passing errmsg, or a fixed fallback
 * message, to onError.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.entity.entity.Response

internal class GetCertifyIdNewError(
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(entity: Response<*>?) {
        showToast(-1)
        onError(entity?.errmsg ?: "人脸certifyId获取失败，请退出重试")
    }
}
