/*
 * Data holder for one friend entry: a required uid plus an optional avatar, nickname and
 * signature.
 */
package com.elnoro.chat.entity.social

data class IntimateFriendsUser(
    val uid: String,
    val avatar: String?,
    val nickname: String?,
    val signature: String?,
)
