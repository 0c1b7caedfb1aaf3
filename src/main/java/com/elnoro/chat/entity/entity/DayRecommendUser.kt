/*
 * Describes one recommended user; every field is required and non-null.
 */
package com.elnoro.chat.entity.entity

data class DayRecommendUser(
    val uid: String,
    val nickname: String,
    val avatar: String,
    val is_same_city: Boolean
)
