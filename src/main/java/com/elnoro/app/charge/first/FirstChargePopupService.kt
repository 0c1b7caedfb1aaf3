package com.elnoro.app.charge.first

import com.engine.utils.JSONUtils
import com.bralefen.PaymentServiceX

/**
 * @package : com.elnoro.app.charge.first
 */
object FirstChargePopupService : PaymentServiceX<FirstChargePopup, FirstChargePopupParams>(
        "/activity/first-charge/first-charge-popup?f=android_new",
        { JSONUtils.fromJson(it.toString(), FirstChargePopup::class.java) })
{

}
