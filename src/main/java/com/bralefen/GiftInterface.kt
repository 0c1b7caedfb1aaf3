package com.bralefen

import android.content.Context

/**
 * Registered via GiftInjectHelper.giftInterface; money is the parsed price_spread value, source
 * and reason say where the recharge was asked from and why.
 */
interface GiftInterface {
    fun  gotoChargeActivity(context: Context?, money: Int, source: String = "", reason: String = "")
}
