/*
 * Cancel result holding the call id, call time and cancel time, all non-null Ints.
 */
package com.elnoro.chat.entity.audiocall

data class CancelResultEntity(
    val call_id: Int,
    val call_time: Int,
    val cancel_time: Int
)
