/*
 * Hosts a web page in a frame that stacks a LoadingView over a WebView taken from
 * WebViewCacheUtils, and links the page to native code through a JSBridge named "H5Inner". The
 * page's prompt() calls reach onJsPrompt, which hands them to the bridge; its registered handlers
 * run payments, half-recharge dialogs, gift effects and page closing, mostly through the
 * OnListener given to setOnListener. loadUrl resets the load flags and shows the spinner; a
 * finished page or a main-frame error then goes through handleLoadResult, which reveals the
 * WebView or shows the error view. File choosers park their callback in fileCallback until the
 * host passes the activity result to onFileChooserResult. On detach, a pooled WebView is rebound
 * to the application context and any other is destroyed.
 */
package com.elnoro.baselibrary.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.android.monitor.webview.WebViewMonitorHelper
import com.bytedance.android.monitor.webview.WebViewMonitorWebChromeClient
import com.bytedance.android.monitor.webview.WebViewMonitorWebViewClient
import com.bytedance.applog.tracker.Tracker
import com.bralefen.h5.H5UrlConstants
import com.bralefen.user.CookieUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.mine.ui.PermissionCallback
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.WebViewHelper
import com.elnoro.baselibrary.utils.GiftFlowUtils
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.WebGiftEntity
import com.elnoro.baselibrary.utils.applyDefaultSettings
import com.elnoro.baselibrary.utils.isDestroy
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.logE
import com.elnoro.baselibrary.utils.logI
import com.elnoro.baselibrary.utils.logV
import com.elnoro.baselibrary.utils.PayUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.WebViewCacheUtils
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.baselibrary.view.bridge.JSBridge

/**
 * Both constructors build everything at once, so the WebView, loading view and bridge exist before
 * a caller can set a listener or load a URL.
 */
class WebViewFragmeLayout : FrameLayout {
    private val tag = "WebViewFragmeLayout"

    /**
     * Set to null by onDetachedFromWindow; every use here goes through a safe call, so later calls
     * skip the WebView.
     */
    var webView: CommonWebView? = null

    var loading: LoadingView? = null

    var jsBridge: JSBridge? = null

    private var listener: OnListener? = null

    /**
     * Set by the first main-frame error of a load and cleared only by loadUrl; while set,
     * handleLoadResult ignores every result, so a later onPageFinished cannot hide the error view.
     */
    private var errorShown = false

    /**
     * Set by loadUrl and cleared only by a successful load result.
     */
    private var pageLoading = false

    /**
     * The pending answer for a page's file input; each path in this class that answers it clears
     * it right after.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    constructor(context: Context) : super(context) {
        setupWebView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupWebView()
    }

    private fun setupWebView() {
        logI(tag, "init")
        // The WebView may come from a pool; onDetachedFromWindow checks that pool to decide
        // whether to keep or destroy it.
        webView = WebViewCacheUtils.obtainWebView(context)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loading = LoadingView(context)
        // Added after the WebView, so the loading view is drawn on top of it.
        addView(loading, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // The handlers capture this local bridge, so each reply goes back through the bridge that
        // received the call.
        var bridge = JSBridge(context, "H5Inner")

        // Handlers that go through listener do nothing while it is null, so calls that arrive
        // before setOnListener are dropped.
        bridge.register("closePage") { _, _ ->
            listener?.onClose()
        }
        bridge.register("cpaBindSuccess") { _, _ -> WebViewHelper.callback?.onEvent() }
        // Names registered with an empty body are accepted by the bridge but have no native
        // effect.
        bridge.register("huoshanEvent") { _, _ -> }
        bridge.register("authorVerified") { _, _ ->
            listener?.pop()
        }
        bridge.register("getParameters") { _, _ -> }
        // Both callbacks share this callbackId, so whichever dialog action runs answers the page's
        // request with 1 or 0; parameters are not read.
        bridge.register("halfRecharge") { callbackId, parameters ->
            listener?.showDialogs(
                HalfRechargeConfirmCallback(bridge, callbackId),
                HalfRechargeCancelCallback(bridge, callbackId)
            )
        }
        // Pays rmb through WeChat when type is "wx", through Alipay otherwise; the page hears the
        // outcome under its callback id.
        bridge.register("recharge") { callbackId, parameters ->
            val activity = listener?.context ?: return@register
            // With no listener activity the handler has already returned and the page gets no
            // reply; the amount stays a string and goes to PayUtils as given.
            val rmb = parameters.optString("rmb")
            if (parameters.optString("type") == "wx") {
                PayUtils.payWx(activity, rmb, WxPayRechargeListener(bridge, callbackId))
            } else {
                PayUtils.payAli(activity, rmb, AliPayRechargeListener(bridge, callbackId))
            }
        }
        bridge.register("miniPage") { _, _ -> }
        bridge.register("share") { _, _ -> }
        // The page asks for a gift effect: the room's web-gift layer (WebGiftFragment) plays it.
        bridge.register("playEffect") { _, parameters ->
            GiftFlowUtils.giftFlow.tryEmit(GsonUtils.fromJson(parameters.toString(), WebGiftEntity::class.java))
        }
        // The handlers above use the local bridge, not this field.
        this.jsBridge = bridge
        jsBridge?.webView = webView
        // Stays hidden until handleLoadResult(false) shows it, so the loading view covers the load
        // instead of a blank or partial page.
        webView?.hide()
        webView?.applyDefaultSettings()
        webView?.webViewClient = object : WebViewMonitorWebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Every certificate error cancels the request; the load never proceeds past it.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                logE("onReceivedSslError:" + view?.url + " , " + error.toString())
                handler?.cancel()
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                return super.onRenderProcessGone(view, detail)
            }

            // A URL not starting with "http" (https passes) goes to openExternalUrl and the
            // WebView does not load it; a null request becomes the string "null" and takes that
            // same route.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                logE("shouldOverrideUrlLoading:" + request?.url.toString())
                if (!request?.url.toString().startsWith("http")) {
                    openExternalUrl(request?.url.toString())
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Only main-frame failures count; a failing image or script inside the page leaves the
            // load result alone.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (null != request && request.isForMainFrame) {
                    val url = request.url
                    logE("onReceivedError2:$error , $url")
                    handleLoadResult(true)
                }
            }

            // Older overload with the same rule; here a null url falls through to super.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                logE("shouldOverrideUrlLoading2:$url")
                if (url != null && !url.startsWith("http")) {
                    openExternalUrl(url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // From Android M the request-based overload above handles errors, and its super call
            // can reach this one too, so this one acts only on older versions to avoid reporting
            // twice.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return
                }
                logE("onReceivedError1:$errorCode , $description, $failingUrl")
                handleLoadResult(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logD(tag, "onPageFinished:" + view?.url + " , " + url)
                // Each loaded page gets the bridge's script anew; a navigation drops it.
                jsBridge?.inject()
                // Runs after errors too; once errorShown is set this call does nothing and the
                // error view stays.
                handleLoadResult(false)
            }
        }
        webView?.webChromeClient = object :WebViewMonitorWebChromeClient() {

            // Always returns true, claiming the request, so every path has to answer fileCallback
            // at some point. Image or untyped inputs go through a storage and camera permission
            // request observed by PermissionCallback with this layout and 6; other types launch
            // the platform chooser intent with request code 1001.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                // A new chooser replaces any earlier callback that was never answered.
                fileCallback = filePathCallback
                val acceptTypes = params?.acceptTypes ?: emptyArray()
                if (acceptTypes.isEmpty() || acceptTypes.contains("image/*")) {
                    // With no activity from the listener, or a destroyed one, nothing is started
                    // and fileCallback is answered with null.
                    val activity = listener?.context
                    if (activity != null && !isDestroy(activity)) {
                        LivePermissions(activity).request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ).observe(activity, PermissionCallback(activity, this@WebViewFragmeLayout, 6))
                    } else {
                        fileCallback?.onReceiveValue(null)
                        fileCallback = null
                    }
                } else {
                    val intent = params?.createIntent()
                    // The intent is started from the app's current activity, so that activity has
                    // to forward the 1001 result to onFileChooserResult for the page to get its
                    // files.
                    val current = BaseApp.getInstance().weakCurrentActivity
                    if (intent != null && current != null) {
                        current.startActivityForResult(intent, 1001)
                    } else {
                        fileCallback?.onReceiveValue(null)
                        fileCallback = null
                    }
                }
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title is passed on as an empty string.
                listener?.onTitleChanged(title ?: "")
            }

            @SuppressLint("UsingALog")
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // A null message returns false without logging.
                if (null == consoleMessage) {
                    return false
                }
                logI("console", "message:" + consoleMessage.message() + " , " + consoleMessage.lineNumber())
                return super.onConsoleMessage(consoleMessage)
            }

            // prompt() is the page-to-native channel: each message goes to the bridge, the prompt
            // is cancelled so no dialog appears and the page's prompt() returns null, and true
            // tells the WebView it was handled.
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?
            ): Boolean {
                logV("message:$message")
                jsBridge?.handleMessage(message)
                result?.cancel()
                return true
            }
        }
    }

    /**
     * Component and selector are cleared so the target is picked only by the VIEW action, the URI
     * and the BROWSABLE category; any failure, such as no app for the scheme, is caught and
     * printed.
     */
    private fun openExternalUrl(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Has to be called for each load since it resets errorShown. The cookie sync with the user
     * token starts before loading, and the URL loaded is H5UrlConstants.route(url), while the
     * monitor and the log see the raw url.
     */
    fun loadUrl(url: String) {
        errorShown = false
        pageLoading = true
        loading?.showLoading()

        logD(tag, "url:$url")
        CookieUtils.asyncCookieManager(context, url, UserUtilsLite.getUserToken())

        WebViewMonitorHelper.getInstance().onLoadUrl(webView, url)
        webView?.apply {
            Tracker.loadUrl(this, H5UrlConstants.route(url))
        }
    }


    /**
     * E.g. a main-frame error then onPageFinished: the error call shows the error view and sets
     * errorShown, the finish call is ignored, and the WebView stays hidden. After a success
     * errorShown is still false, so a later error on the same load can still show the error view.
     */
    private fun handleLoadResult(isError: Boolean) {
        if (!errorShown) {
            if (isError) {
                loading?.showError()
                errorShown = true
            } else {
                loading?.hide()
                pageLoading = false
                listener?.onPageLoaded()
                webView?.let {
                    it.show()
                }
            }
        }
    }

    /**
     * Code 100 with RESULT_OK reads a Uri list from "extra_result_selection", code 1001 with
     * RESULT_OK uses the platform parser, and anything else, including a cancel, answers with an
     * empty array. Each branch clears fileCallback, so a second result finds nothing to answer.
     */
    fun onFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val list = data?.getParcelableArrayListExtra<Uri>("extra_result_selection")
            // An OK result with no selection shows a toast and answers with an empty array rather
            // than null.
            if (list.isNullOrEmpty()) {
                ToastExt.show("图片选择失败，请换一个图片")
                fileCallback?.onReceiveValue(emptyArray())
            } else {
                fileCallback?.onReceiveValue(list.toTypedArray())
            }
            fileCallback = null
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            fileCallback?.onReceiveValue(result)
            fileCallback = null
        } else {
            fileCallback?.onReceiveValue(emptyArray())
            fileCallback = null
        }
    }

    /**
     * Clears the WebView and loading view backgrounds so what lies behind the layout shows
     * through.
     */
    fun makeBackgroundTransparent() {
        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.background?.alpha = 0
        loading?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Only one listener is held; a later call replaces it, and the handlers read it when they run,
     * not when registered.
     */
    fun setOnListener(listener: OnListener) {
        this.listener = listener
    }

    /**
     * Plain clients replace the monitor clients, so the WebView no longer calls back into this
     * layout. webView is nulled either way, and setupWebView runs only from the constructors, so
     * after a detach the layout has no WebView.
     */
    override fun onDetachedFromWindow() {
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.webViewClient = WebViewClient()
        webView?.webChromeClient = WebChromeClient()
        if (webView != null) {
            // A pooled WebView gets its wrapper's base switched to the application context, so it
            // no longer refers to this activity while it waits for reuse.
            if (WebViewCacheUtils.webViewPool.contains(webView)) {
                (webView?.context as? MutableContextWrapper)?.baseContext = webView?.context?.applicationContext
            } else {
                webView?.stopLoading()
                webView?.clearCache(true)
                webView?.destroy()
            }
        }
        webView = null
        super.onDetachedFromWindow()
    }

    /**
     * context is read on each recharge and image chooser call; null makes those paths skip their
     * work.
     */
    interface OnListener {
        fun onTitleChanged(title: String)

        val context: AppCompatActivity?

        fun onPageLoaded()

        fun pop()

        fun onClose()

        /**
         * onPositive and onNegative receive the confirm and cancel callbacks, which answer the
         * page with 1 and 0.
         */
        fun showDialogs(onPositive: () -> Unit, onNegative: () -> Unit)
    }

    companion object {

        const val DEFAULT_FLAG = 0

    }
}
