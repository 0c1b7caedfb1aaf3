package com.elnoro.app.gift

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bralefen.GiftInterface
import com.elnoro.app.App
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.baselibrary.activity.CoreActivity

/**
 * What the gift screens do when the balance is short: open the recharge screen, from the given
 * context or else the activity showing now.
 */
object GiftChargeInterfaceImpl : GiftInterface {
    override fun gotoChargeActivity(context: Context?, money: Int, source: String, reason: String) {
        val from = context ?: App.instance.weakCurrentActivity ?: App.instance
        CoreActivity.start(from, ChargeFragment::class.java, null, if (from is Activity) -1 else Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
