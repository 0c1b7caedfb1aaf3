/*
 * No-op success callback that discards the GuardChargeBaseInfo it receives.
 */
package com.elnoro.app.mine.utils

import com.elnoro.app.mine.entity.GuardChargeBaseInfo

object PriceGearsSuccessIgnored: ((GuardChargeBaseInfo) -> Unit) {
    override fun invoke(info: GuardChargeBaseInfo) {
        //do nothing
    }
}
