/*
 * A battle setting with a duration and a switch; DEFAULT is 15 with the switch off.
 */
package com.elnoro.chat.room.battle.settings

data class RoomBattleSetting(
    val duration: Int,
    val switch: Boolean,
) {
    companion object {
        val DEFAULT = RoomBattleSetting(duration = 15, switch = false)
    }
}
