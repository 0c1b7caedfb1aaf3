/*
 * User shown in a call record; only uid is non-null.
 */
package com.elnoro.chat.entity.social

data class CallRecordUser(
    val uid: String,
    val avatar: String?,
    val nickname: String?
)
