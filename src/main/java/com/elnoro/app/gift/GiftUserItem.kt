package com.elnoro.app.gift

/**
 * A receiver the gift panel offers in a voice room: a seated user (index is the seat), or the
 * "all" entry (index -1). isOnSeat is whether the entry is selected as a receiver.
 */
data class GiftUserItem(
    val uid: String,
    val avatar: String,
    val nickname: String,
    val index: Int,
    val isOnSeat: Boolean
)
