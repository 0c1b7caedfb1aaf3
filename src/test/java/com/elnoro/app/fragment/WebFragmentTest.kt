/*
 * Opens WebFragment inside CoreActivity through WebViewJump's intent and drives its WebView
 * through Robolectric shadows. setUp points the backend setting at a local server and stores a uid
 * and token, and the loaded page address and cookie are checked against these; tearDown clears the
 * setting. pageCalls sends a bridge call the way a page would, through the chrome client's prompt
 * handler, and the tests check what the app then does.
 */
package com.elnoro.app.fragment

import android.content.DialogInterface
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import com.bralefen.h5.H5UrlConstants
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.network.HttpConstant
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.activity.CoreActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.idle

/**
 * An app page opened in WebFragment loads from the server the setting names, with the user's
 * token cookie; its calls through the H5Inner bridge reach the app.
 */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    @Before
    fun setUp() {
        System.setProperty(HttpConstant.BACKEND_SETTING, "http://127.0.0.1:8900")
        // The cookie assertion below expects this token, in the form token=value.
        PreferenceManagerLite.setString("uid", "10001")
        PreferenceManagerLite.setString("token", "tok-10001")
    }

    @After
    fun tearDown() {
        // Cleared so the backend setting does not reach other tests running in the same JVM.
        System.clearProperty(HttpConstant.BACKEND_SETTING)
    }

    private fun open(url: String): Pair<CoreActivity, WebFragment> {
        val intent = WebViewJump.webViewIntent(RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        // idle lets the fragment named by the intent be added first. single fails if no
        // WebFragment, or more than one, is present.
        idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        return activity to fragment
    }

    private fun pageCalls(fragment: WebFragment, method: String, params: JSONObject, callbackId: String) {
        val webView = fragment.webLayout!!.webView!!
        // The message names the H5Inner object and its call function. Its args carry, in this
        // order, the method name, the params as a JSON string, and the callback id that the answer
        // is sent to.
        val message = JSONObject().put("obj", "H5Inner").put("func", "call")
            .put("args", JSONArray().put(method).put(params.toString()).put(callbackId))
        // The prompt handler is the channel the bridge reads calls from. The default value is
        // empty, and no JsPromptResult is passed.
        shadowOf(webView).webChromeClient.onJsPrompt(webView, webView.url, message.toString(), "", null)
    }

    @Test
    fun appPageLoadsFromTheBackendWithTheTokenCookieAndTheBridge() {
        val (_, fragment) = open(H5UrlConstants.AGREEMENT)

        val loaded = shadowOf(fragment.webLayout!!.webView!!).lastLoadedUrl
        // The agreement page resolves against the backend setting from setUp: the configured base
        // followed by the page's path.
        assertEquals("http://127.0.0.1:8900/jimu/261/index.html", loaded)
        assertEquals("token=tok-10001", CookieManager.getInstance().getCookie(loaded))

        val webView = fragment.webLayout!!.webView!!
        // Nothing really loads in the shadow, so onPageFinished is called by hand. It then loads a
        // javascript: URL that defines window.H5Inner.call for the page.
        shadowOf(webView).webViewClient.onPageFinished(webView, loaded)
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:(function JsAddJavascriptInterface_(){"))
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("window.H5Inner.call="))
    }

    @Test
    fun closePageFromThePageClosesIt() {
        val (activity, fragment) = open(H5UrlConstants.AGREEMENT)
        assertFalse(activity.isFinishing)

        // closePage is called with empty params and an empty callback id. The test only checks
        // that the activity then finishes.
        pageCalls(fragment, "closePage", JSONObject(), "")
        idle()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun halfRechargeAsksTheUserAndAnswersThePage() {
        val (_, fragment) = open(H5UrlConstants.AGREEMENT)

        pageCalls(fragment, "halfRecharge", JSONObject(), "onHalfRecharge")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button answers the page: the JavaScript evaluated afterwards calls the
        // callback named onHalfRecharge with result 0.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        assertEquals("onHalfRecharge({\"result\":0})", shadowOf(fragment.webLayout!!.webView!!).lastEvaluatedJavascript)
    }
}
