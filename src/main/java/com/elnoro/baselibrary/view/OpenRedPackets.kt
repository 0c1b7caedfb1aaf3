/*
 * Holds a red packet's amount, uid, grab flag and optional gift.
 */
package com.elnoro.baselibrary.view

import androidx.annotation.Keep

@Keep
data class OpenRedPackets(
    var amount: Long? = 0,
    var uid: Int? = 0,
    var has_grabbed: Boolean? =false,
    var easy_gift: OpenRedPacketsGift? = null
)
