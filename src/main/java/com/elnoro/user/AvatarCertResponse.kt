/*
 * Stores a failed avatar-certification result in the caller's shared holder.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.Response
import kotlin.jvm.internal.Ref

/**
 * 头像认证回调 — 失败时记录错误信息与错误码 (response 为 null 时用默认值)
 */
internal suspend fun avatarCertResponse(
    response: Response<*>?,
    result: Ref.ObjectRef<AvatarCertResult?>
) {
    val msg = response?.errmsg ?: "图片对比失败"
    // Each field falls back on its own, so an errmsg with a null errno gives that message and -1.
    val errno = response?.errno ?: -1
    result.element = AvatarCertResult(msg, errno)
}
