/*
 * Pairs a private chat price with an optional list of price options.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class UserMsgPriceList(
        val private_chat_price: Int = 0,
        val list: ArrayList<UserMsgPrice>? = null)
