/*
 * Pairs an optional RandomPublicRoom with a required integer type value.
 */
package com.elnoro.chat.entity.entity

data class RandomPublicRoomEntity(
    val feed: RandomPublicRoom? = null,
    val type: Int,
)
