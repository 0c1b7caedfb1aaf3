/*
 * A link room's channel and members; memberIds computes the member uids once, on first access.
 */
package com.elnoro.chat.core.link

data class LinkRoomInfo(
    val channel: String,
    val members: List<LinkMember>,
    val id: String?,
) {
    val memberIds: List<Int> by lazy { members.map { it.uid } }
}
