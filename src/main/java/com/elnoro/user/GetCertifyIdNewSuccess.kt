/*
 * Stores the returned certify_id in the shared Ref and reports it through onSuccess, or through
 * onError when empty.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.CreateFaceEntity
import kotlin.jvm.internal.Ref

internal class GetCertifyIdNewSuccess(
    private val certifyIdRef: Ref.ObjectRef<String>,
    private val onError: (String) -> Unit,
    private val onSuccess: (String) -> Unit
) {
    suspend operator fun invoke(value: CreateFaceEntity?) {
        // A null response and a null id both become empty here.
        certifyIdRef.element = value?.certify_id.orEmpty()
        if (certifyIdRef.element.isEmpty()) {
            onError("人脸certifyId获取失败，请退出重试")
            return
        }
        onSuccess(certifyIdRef.element)
    }
}
