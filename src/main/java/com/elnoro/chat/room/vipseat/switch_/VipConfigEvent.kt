/*
 * Outcomes of starting or ending VIP seats, plus a request to confirm ending; the fragment shows
 * failure messages as toasts.
 */
package com.elnoro.chat.room.vipseat.switch_

sealed class VipConfigEvent {

    object StartVipSeatSuccess : VipConfigEvent()

    data class StartVipSeatFailed(val msg: String) : VipConfigEvent()

    object EndVipSeatSuccess : VipConfigEvent()

    data class EndVipSeatFailed(val msg: String) : VipConfigEvent()

    object EndVipSeatConfirmEvent : VipConfigEvent()

}
