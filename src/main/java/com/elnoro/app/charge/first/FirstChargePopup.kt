/*
 * Holds the first-charge popup data, with nullable icon, banner and target URL.
 */
package com.elnoro.app.charge.first

import androidx.annotation.Keep

/**
 * @package : com.elnoro.app.charge.first
 */
@Keep
data class FirstChargePopup(
        val flag: Boolean, //hasCharge，用户是否充值过。true:首充前；false：首充后
        val icon: String?,
        val chrage_banner: String?,
        val chrage_target_url: String?
) {
    /**
     * Simply the negation of flag.
     */
    val hasCharged: Boolean
        get() = !flag
}
