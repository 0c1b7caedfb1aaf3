/*
 * Failure callback that stores the response's error message in the shared result holder.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.Response
import kotlin.jvm.internal.Ref

internal class AuthResultQueryNewResult(private val result: Ref.ObjectRef<String>) : (Response<*>?) -> Unit {
    override fun invoke(response: Response<*>?) {
        // A null response or a null errmsg falls back to the fixed face-authentication failure
        // text.
        result.element = response?.errmsg ?: "人脸认证失败"
    }
}
