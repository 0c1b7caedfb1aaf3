/*
 * Marks avatar certification as successful in the shared holder, with code 0.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.AvatarCert
import kotlin.jvm.internal.Ref

/**
 * 头像认证回调 — certifyRes == "T" 时记为成功
 */
internal suspend fun avatarCertSuccess(
    response: AvatarCert?,
    result: Ref.ObjectRef<AvatarCertResult?>
) {
    // Any other certifyRes, or a null response, leaves the holder's current value untouched.
    if (response?.certifyRes == "T") {
        result.element = AvatarCertResult("认证成功", 0)
    }
}
