/*
 * Holds one ranked user's identity and score for a gift, all as strings.
 */
package com.elnoro.app.gift

import androidx.annotation.Keep

@Keep
data class WeekStarBean(
    val giftid: String,
    val icon: String,
    val uid: String,
    val nickname: String,
    val avatar: String,
    val score: String
)
