/*
 * Holds one gift's id, name, pictures and counts; amount and giftheart must always be supplied.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class HearbeatGift (
    val giftid: String? = null,
    val giftname: String? = null,
    val gift_pic: String? = null,

    val icon: String? = null,
    val amount: Int,
    val giftheart: Int,
)
