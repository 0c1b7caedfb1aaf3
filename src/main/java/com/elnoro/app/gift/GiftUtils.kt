package com.elnoro.app.gift

import com.bralefen.detail.gift.GiftBurstsBean
import com.bralefen.proom.manage.ProomSendManage

/**
 * Gift state shared by the gift screens: the gift the panel opens on, the send manager and the
 * combo state of the sends made outside the panel.
 */
object GiftUtils {
    /** The gift the panel selects when it opens, the one last picked. */
    var defaultGiftId: String? = null

    var sendManage: ProomSendManage? = null

    val giftBursts = GiftBurstsBean()

    val giftBurstsBean: GiftBurstsBean get() = giftBursts

    /** The gift was sent away: the panel no longer opens on it. */
    fun removeGift(giftId: String) {
        if (defaultGiftId == giftId) {
            defaultGiftId = null
        }
    }
}
