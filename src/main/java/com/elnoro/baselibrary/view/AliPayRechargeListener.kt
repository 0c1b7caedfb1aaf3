/*
 * Relays a payment outcome to the web page through the bridge under its callback id: completion
 * sends rechargeResult(1), an error sends rechargeResult(0), and a cancel sends nothing.
 */
package com.elnoro.baselibrary.view

import com.elnoro.baselibrary.utils.PayUtils
import com.elnoro.baselibrary.view.bridge.JSBridge
import com.elnoro.baselibrary.view.bridge.JSBridgeUtil

class AliPayRechargeListener(val bridge: JSBridge, val callbackId: String) : PayUtils.PayListener {
    override fun onCancel() {
    }

    override fun onComplete() {
        bridge.sendCallback(callbackId, JSBridgeUtil.rechargeResult(1))
    }

    override fun onError(error: String) {
        bridge.sendCallback(callbackId, JSBridgeUtil.rechargeResult(0))
    }
}
