package com.elnoro.baselibrary.view.bridge

import org.json.JSONObject

/**
 * The replies the app sends back to page calls.
 */
object JSBridgeUtil {
    /** 1: the user chose to recharge in the half-screen dialog, 0: declined. */
    fun halfRechargeResult(result: Int): JSONObject = JSONObject().put("result", result)

    /** 1: the recharge completed, 0: it failed. */
    fun rechargeResult(result: Int): JSONObject = JSONObject().put("result", result)
}
