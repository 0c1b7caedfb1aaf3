/*
 * Declares the payment service for "/everyday_award/charge_num", with TodayFirstChargePopupParams
 * as its params type and a lambda that turns each response into a TodayFirstChargePopup.
 */
package com.elnoro.app.charge.first


import com.bralefen.PaymentServiceX

/**
 *    首冲弹窗
 */
object TodayFirstChargePopupService : PaymentServiceX<TodayFirstChargePopup, TodayFirstChargePopupParams>(
        "/everyday_award/charge_num",
        {
            /**
             * The non-null cast throws if parseJson returns null or another type.
             */
            JsonModelParser.parseJson(
                    it, "it", TodayFirstChargePopup::class.java,
                    "fromJson(it.toString(), \u2026tChargePopup::class.java)"
            ) as TodayFirstChargePopup
        },
)
