/*
 * Singleton FailInterceptor that ignores the failure code and calls MiniChargeUtils.showCharge
 * with the current activity and user ID.
 */
package com.elnoro.chat.entity.entity

import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.mine.utils.MiniChargeUtils

object ChargeInterceptor : FailInterceptor {
    override fun onFail(code: Int) {
        // Nothing happens when weakCurrentActivity is null.
        App.instance().weakCurrentActivity?.let { ctx ->
            MiniChargeUtils.showCharge(
                ctx,
                UserUtils.getUserId()
            )
        }
    }
}
