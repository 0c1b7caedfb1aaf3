/*
 * Describes who rejected a call by uid, nickname and avatar; each may be null.
 */
package com.elnoro.chat.entity.audiocall

data class CallRejectFrom(
    val uid: String?,
    val nickname: String?,
    val avatar: String?
)
