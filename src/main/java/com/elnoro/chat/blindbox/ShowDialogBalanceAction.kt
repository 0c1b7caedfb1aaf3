/*
 * Opens the charge screen through the gift interface, when one is set, giving low balance as the
 * reason.
 */
package com.elnoro.chat.blindbox

import com.bralefen.GiftInjectHelper

private class ShowDialogBalanceAction : Function0<Unit> {
    override fun invoke() {
        GiftInjectHelper.giftInterface?.gotoChargeActivity(null, 0, "1v1", "余额不足")
    }
}
