/*
 * One link participant with optional stream, profile and video details, ordered ascending by uid.
 */
package com.elnoro.chat.core.link

data class LinkMember(
    val uid: Int,
    val live_id: String?,
    val pull_url: String?,
    val img: String?,
    val name: String?,
    val videoConfig: VideoConfig?,
    val camera: Boolean?,
) : Comparable<LinkMember> {
    override fun compareTo(other: LinkMember): Int {
        return uid - other.uid
    }
}
