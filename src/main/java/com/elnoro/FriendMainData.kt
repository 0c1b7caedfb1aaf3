/*
 * Holds a friend's status strings, integer income and rank, and long income and online-time
 * totals; any field left out defaults to null or zero.
 */
package com.elnoro

import androidx.annotation.Keep

@Keep
class FriendMainData(
    val main_status: String? = null,
    val friend_income: Int = 0,
    val income_status: String? = null,
    val online_status: String? = null,
    val rank_status: String? = null,
    val friend_rank: Int = 0,
    val msg_income: Long = 0,
    val audio_income: Long = 0,
    val video_income: Long = 0,
    val reward_income: Long = 0,
    val online_time: Long = 0
)
