/*
 * Pairs a friend's user info with a nullable integer intimacy value.
 */
package com.elnoro.chat.entity.social

data class IntimateFriendsItem(
    val user_info: IntimateFriendsUser?,
    val intimacy: Int?
)
