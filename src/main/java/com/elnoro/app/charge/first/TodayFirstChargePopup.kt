/*
 * Parsed first-charge popup data; hasCharged is derived from price_rmb.
 */
package com.elnoro.app.charge.first

import androidx.annotation.Keep

@Keep
data class TodayFirstChargePopup(
        val price_rmb: Int, // >0 已经充值
        val times: Long,
        val icon: String?,
        val url: String?,
        val dialog_url: String?,
) {
    /**
     * Only a positive price counts: 0 gives false, 6 gives true.
     */
    val hasCharged: Boolean get() = price_rmb > 0
}
