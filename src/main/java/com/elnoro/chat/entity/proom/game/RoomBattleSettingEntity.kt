/*
 * Holds selectable durations and a config; isOpen is false when config or is_close is null, or
 * when is_close equals CLOSE.
 */
package com.elnoro.chat.entity.proom.game

data class RoomBattleSettingEntity(
    val time_list: List<Int>?,
    val config: RoomBattleSettingConf?
) {
    companion object {
        const val DEFAULT_DURATION = 15
    }

    val isOpen get() = config?.is_close == RoomBattleSettingConf.OPEN
}
