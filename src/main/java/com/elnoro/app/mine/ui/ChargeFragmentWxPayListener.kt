package com.elnoro.app.mine.ui

import com.elnoro.baselibrary.utils.PayUtils
import com.engine.logfile.LogManager

/**
 * Outcome of a WeChat Pay recharge of money started on the recharge screen.
 */
class ChargeFragmentWxPayListener(private val fragment: ChargeFragment, private val money: String) : PayUtils.PayListener {
    override fun onComplete() {
        if (fragment.isAdded) fragment.onCharged()
    }

    override fun onError(error: String) {
        LogManager.getInstance().writeLog("Charge", "wxpay $money error:$error")
    }
}
