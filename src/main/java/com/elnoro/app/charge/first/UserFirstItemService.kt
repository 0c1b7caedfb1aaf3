package com.elnoro.app.charge.first

import com.engine.utils.JSONUtils
import com.bralefen.PaymentServiceX

/**
 * @package : com.elnoro.app.charge.first
 */
object UserFirstItemService : PaymentServiceX<UserFirstItem, UserFirstParams>(
        "/activity/first-charge/get-user-frist-item?f=android_new",
        { JSONUtils.fromJson(it.toString(), UserFirstItem::class.java) }
) {

}
