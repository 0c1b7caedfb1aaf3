/*
 * Holds the battle config for one room; is_close is compared against CLOSE (1) or OPEN (0).
 */
package com.elnoro.chat.entity.proom.game

data class RoomBattleSettingConf(
    val is_close: Int?,
    val prid : String?,
    val time : Int?
) {
    companion object {
        const val CLOSE = 1
        const val OPEN = 0
    }
}
