/*
 * Identifies a timed-out call member by a uid and a numeric member id, neither nullable.
 */
package com.elnoro.chat.entity.audiocall

data class CallTimeoutMember(
    val uid: String,
    val member_id: Int
)
