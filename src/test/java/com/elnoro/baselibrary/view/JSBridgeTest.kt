/*
 * Feeds prompt() JSON through JSBridge.handleMessage and records which calls reach a handler
 * registered by method name. A matching call hands its callback id and parsed params to the
 * handler. The test also checks that the script placed in the attached web view's wrapper defines
 * the call entry under the bridge's name.
 */
package com.elnoro.baselibrary.view

import org.robolectric.RuntimeEnvironment
import com.elnoro.baselibrary.view.bridge.JSBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Page calls arrive as prompt() text naming the bridge; only the bridge's own name is served. */
@RunWith(RobolectricTestRunner::class)
class JSBridgeTest {

    @Test
    fun promptTextReachesTheRegisteredHandler() {
        val context = RuntimeEnvironment.getApplication()
        val bridge = JSBridge(context, "H5Inner")
        // The web view must be set so the bridge's script can be read back from its wrapper at the
        // end.
        bridge.webView = CommonWebView(context)
        val calls = mutableListOf<String>()
        // The params string arrives parsed as a JSON object, so optInt reads "amount" from the
        // page's text.
        bridge.register("halfRecharge") { callbackId, params -> calls += "$callbackId:${params.optInt("amount")}" }

        bridge.handleMessage(prompt("H5Inner", "halfRecharge", JSONObject().put("amount", 6).toString(), "onHalf"))
        // This call names another object, the next names an unregistered method, and the last is
        // not JSON. None of the three may throw or reach the handler.
        bridge.handleMessage(prompt("Other", "halfRecharge", "{}", "x"))
        bridge.handleMessage(prompt("H5Inner", "unknownMethod", "{}", "y"))
        bridge.handleMessage("not json")

        assertEquals(listOf("onHalf:6"), calls)
        assertTrue(bridge.webView!!.wrapper.jsInterfaceScript!!.contains("window.H5Inner.call="))
    }

    /**
     * Builds the page's message: obj names the bridge, func is "call", and args holds the method,
     * its params text and the callback id, in that order.
     */
    private fun prompt(obj: String, method: String, params: String, callbackId: String) =
        JSONObject().put("obj", obj).put("func", "call")
            .put("args", org.json.JSONArray().put(method).put(params).put(callbackId)).toString()
}
