/*
 * The result of an edit: the new setting on success, or a message on failure.
 */
package com.elnoro.chat.room.battle.settings

sealed class RoomBattleEditEvent {
    data class EditSuccess(
        val newSetting: RoomBattleSetting
    ) : RoomBattleEditEvent()

    data class EditFailed(
        val msg: String
    ) : RoomBattleEditEvent()
}
