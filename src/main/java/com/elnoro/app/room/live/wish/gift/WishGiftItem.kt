package com.elnoro.app.room.live.wish.gift

import androidx.annotation.Keep

/**
 * A gift the host may wish for; [selected] marks the one picked in the panel.
 */
@Keep
data class WishGiftItem(
    val giftid: String? = "",
    val giftname: String? = "",
    val icon: String? = "",
    val amount: Long? = 0,
    val selected: Boolean = false
)

/**
 * One page of the wish gift panel: the gifts of the tab called [title] that fit on it.
 */
data class WishGiftPage(val title: String, val giftItemList: List<WishGiftItem>)
