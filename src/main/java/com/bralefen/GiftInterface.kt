package com.bralefen

import android.content.Context

/**
 * Registered via GiftInjectHelper.giftInterface; money is the parsed price_spread value.
 */
interface GiftInterface {
    fun  gotoChargeActivity(context: Context, money: Int)
}
