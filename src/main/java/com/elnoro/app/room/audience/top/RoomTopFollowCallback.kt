/*
 * Turns a follow result into a follow-button update on the given fragment.
 */
package com.elnoro.app.room.audience.top

internal class RoomTopFollowCallback(private val fragment: RoomTopFragment) : (Boolean) -> Unit {
    override fun invoke(isFollowed: Boolean) {
        fragment.updateFollowState(!isFollowed)
    }
}
