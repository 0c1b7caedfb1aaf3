/*
 * Function object that, when invoked, answers the page's callback id with halfRechargeResult(0);
 * the layout passes it as the dialog's negative action.
 */
package com.elnoro.baselibrary.view

import com.elnoro.baselibrary.view.bridge.JSBridge
import com.elnoro.baselibrary.view.bridge.JSBridgeUtil

internal class HalfRechargeCancelCallback(val bridge: JSBridge, val callbackId: String): () -> Unit {
    override fun invoke() {
        bridge.sendCallback(callbackId, JSBridgeUtil.halfRechargeResult(0))
    }
}
