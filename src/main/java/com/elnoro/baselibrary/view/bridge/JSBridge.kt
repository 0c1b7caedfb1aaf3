package com.elnoro.baselibrary.view.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import com.elnoro.baselibrary.view.CommonWebView
import org.json.JSONObject

/**
 * The page's way into the app under one name, e.g. window.H5Inner: the page calls
 * NAME.call(method, paramsJson, callbackId); the handler registered for method runs with the
 * callback id and the parameters, and may answer through sendCallback, which calls the page
 * function named by the callback id.
 */
class JSBridge(val context: Context, val name: String) {
    private val handlers = HashMap<String, (String, JSONObject) -> Unit>()

    var webView: CommonWebView? = null
        set(value) {
            field = value
            value?.addJavascriptInterface(this, name)
        }

    val callback: IJSCallback?
        get() = webView

    fun register(method: String, handler: (callbackId: String, parameters: JSONObject) -> Unit) {
        handlers[method] = handler
    }

    @JavascriptInterface
    fun call(method: String?, parameters: String?, callbackId: String?) {
        val handler = handlers[method] ?: return
        val params = if (parameters.isNullOrEmpty()) JSONObject() else JSONObject(parameters)
        handler(callbackId ?: "", params)
    }

    /** Defines the bridge in the page now showing. */
    fun inject() {
        val script = webView?.wrapper?.jsInterfaceScript ?: return
        webView?.loadUrl(script)
    }

    /** A prompt() text from the page. */
    fun handleMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        webView?.wrapper?.handlePrompt(message)
    }

    fun sendCallback(callbackId: String, result: JSONObject) {
        if (callbackId.isEmpty()) return
        callback?.callJavascript(callbackId, result)
    }
}
