/*
 * Three possible outcomes of a VIP seat attempt, which the battle fragment turns into UI
 * reactions.
 */
package com.elnoro.chat.room.vipseat.battle

sealed class VipSeatBattleEvent {
    object SitVipSeatSuccess : VipSeatBattleEvent()
    object NotEnoughSitFail : VipSeatBattleEvent()
    data class SitVipSeatFailed(val msg: String) : VipSeatBattleEvent()
}
