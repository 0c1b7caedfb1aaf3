/*
 * Holds the id and the call and accept times of an accepted call, all as non-null integers.
 */
package com.elnoro.chat.entity.audiocall

data class AcceptResultEntity(
    val call_id: Int,
    val call_time: Int,
    val accept_time: Int
)
