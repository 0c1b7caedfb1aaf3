/*
 * Describes one gift's weekly record: its week range, amount, and the top sender and receiver with
 * their counts and avatars.
 */
package com.elnoro.app.gift

import androidx.annotation.Keep

/**
 * Only order is a var, so it can be reassigned after construction.
 */
@Keep
data class WeekStarGift(
    val id: String,
    val giftid: String,
    var order: Int,
    val week_end: String,
    val week_start: String,
    val create_time: String,
    val update_time: String,
    val giftname: String,
    val icon: String,
    val amount: String,
    val most_receiver: String,
    val most_receiver_nickname: String,
    val most_receive_num: String,
    val most_sender: String,
    val most_sender_nickname: String,
    val most_send_num: String,
    val most_sender_avatar: String,
    val most_receiver_avatar: String
)
