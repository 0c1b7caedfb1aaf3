package com.elnoro.baselibrary.view

import com.elnoro.baselibrary.utils.PayUtils
import com.elnoro.baselibrary.view.bridge.JSBridge
import com.elnoro.baselibrary.view.bridge.JSBridgeUtil

/**
 * Behaves the same as AliPayRechargeListener: 1 on completion, 0 on error, and no reply on
 * cancel.
 */
class WxPayRechargeListener(val bridge: JSBridge, val callbackId: String) : PayUtils.PayListener {
    override fun onCancel() {
    }

    override fun onComplete() {
        bridge.sendCallback(callbackId, JSBridgeUtil.rechargeResult(1))
    }

    override fun onError(error: String) {
        bridge.sendCallback(callbackId, JSBridgeUtil.rechargeResult(0))
    }
}
