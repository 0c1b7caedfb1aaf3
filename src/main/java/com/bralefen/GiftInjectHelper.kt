/*
 * Reads price_spread from a JSON string and passes it to the registered GiftInterface.
 */
package com.bralefen

import android.content.Context
import org.json.JSONObject

object GiftInjectHelper {
    var giftInterface: GiftInterface? = null
    @JvmOverloads
    fun gotoChargeActivity(context: Context, data: String?, source: String = "", reason: String = "") {
        val price = if(data.isNullOrEmpty()) {
            0
        } else {
            // A missing or non-numeric value gives 0, so "12" gives 12 and "abc" gives 0.
            // Malformed JSON throws.
            val priceString = JSONObject(data).optString("price_spread", "0")
            priceString.toIntOrNull() ?: 0
        }
        // Nothing happens if no interface is registered.
        giftInterface?.let {
            it.gotoChargeActivity(context,price,source,reason)
        }
    }
}
