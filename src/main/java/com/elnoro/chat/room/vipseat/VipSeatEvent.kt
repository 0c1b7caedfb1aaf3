/*
 * Closed set of UI events that the fragment maps to host callbacks; the battle event carries two
 * user ids.
 */
package com.elnoro.chat.room.vipseat

sealed class VipSeatEvent {

  object ShowSeatInfo : VipSeatEvent()

  data class ShowBattleDialogEvent(
    val vipUid: String,
    val myUid: String
  ) : VipSeatEvent()

  object ShowLeaveVipDialog : VipSeatEvent()
}
