/*
 * One page of intimate friends with its offset and more flag.
 */
package com.elnoro.chat.entity.social

data class IntimateFriendsEntity(
    val offset: String?,
    val more: Boolean?,
    val list: List<IntimateFriendsItem>?
)
