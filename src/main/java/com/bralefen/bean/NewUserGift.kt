/*
 * String fields default to empty rather than null, while platform has no default and must always
 * be given.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class NewUserGift(
    val item_icon: String? = "",
    val item_id: String? = "",
    val item_name: String? = "",
    val item_num: String? = "",
    val platform: Int,
    val amount: String? = "",
    val ItemFreeConf: ItemFreeConfig? = null
)
