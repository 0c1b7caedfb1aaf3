/*
 * Gift attached to a red packet: nullable id, name and icon.
 */
package com.elnoro.baselibrary.view

import androidx.annotation.Keep

@Keep
data class OpenRedPacketsGift(
    var gift_id: String? = "",
    var name: String? = "",
    var icon: String? = "",
)
