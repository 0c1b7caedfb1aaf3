package com.elnoro.app.mine.ui

import com.elnoro.baselibrary.utils.PayUtils
import com.engine.logfile.LogManager

/**
 * Outcome of an Alipay recharge of money started on the recharge screen.
 */
class ChargeFragmentAliPayListener(private val fragment: ChargeFragment, private val money: String) : PayUtils.PayListener {
    override fun onComplete() {
        if (fragment.isAdded) fragment.onCharged()
    }

    override fun onError(error: String) {
        LogManager.getInstance().writeLog("Charge", "alipay $money error:$error")
    }
}
