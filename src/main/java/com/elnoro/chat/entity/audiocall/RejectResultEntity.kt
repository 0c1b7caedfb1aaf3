/*
 * Reject result holding the call id, call time and reject time, all non-null Ints.
 */
package com.elnoro.chat.entity.audiocall

data class RejectResultEntity(
    val call_id: Int,
    val call_time: Int,
    val reject_time: Int
)
