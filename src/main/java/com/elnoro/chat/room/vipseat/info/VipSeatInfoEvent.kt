/*
 * Outcomes of a VIP seat request: failure with a message, a distinct not-enough-seats failure, or
 * success carrying seat info.
 */
package com.elnoro.chat.room.vipseat.info

import com.elnoro.chat.entity.live.proom.VipSeatInfoEntity

internal sealed class VipSeatInfoEvent {
    data class SitVipSeatFailed(val msg : String) : VipSeatInfoEvent()
    object NotEnoughSitFail : VipSeatInfoEvent()

    data class SitVipSeatSuccess(val setInfoEntity: VipSeatInfoEntity) : VipSeatInfoEvent()
}
