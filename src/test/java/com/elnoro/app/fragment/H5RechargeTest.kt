package com.elnoro.app.fragment

import android.os.Looper
import backend.LocalBackend
import com.alipay.sdk.app.PayTask
import com.bralefen.h5.H5UrlConstants
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.PayUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await

/**
 * An app page asking to recharge through the bridge starts a payment for its amount; no payment
 * service is reachable, so the order stays unpaid and the page hears result 0.
 */
@RunWith(RobolectricTestRunner::class)
class H5RechargeTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val mobile = "13800000004"
        post("/login/sendCode", "mobile" to mobile)
        val user = post("/login/Active", "rid" to mobile, "code" to backend.smsCode(mobile), "source" to "mobile")
        PreferenceManagerLite.setString("uid", user.optString("uid"))
        PreferenceManagerLite.setString("token", user.optString("token"))
    }

    @After
    fun tearDown() {
        PayTask.answerWith("6001")
        PayUtils.reset()
        backend.stop()
    }

    private fun rechargeFromThePage(): String? {
        val intent = WebViewJump.webViewIntent(RuntimeEnvironment.getApplication(), H5UrlConstants.FIRST_CHARGE)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().webLayout!!.webView!!
        val message = JSONObject().put("obj", "H5Inner").put("func", "call")
            .put("args", JSONArray().put("recharge").put(JSONObject().put("rmb", "6").toString()).put("onRecharge"))
        shadowOf(webView).webChromeClient.onJsPrompt(webView, webView.url, message.toString(), "", null)

        await { shadowOf(webView).lastEvaluatedJavascript != null }
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun rechargeCreatesAnOrderThatStaysUnpaid() {
        assertEquals("onRecharge({\"result\":0})", rechargeFromThePage())
        assertEquals(1, backend.orderIds().size)
    }

    @Test
    fun aPaymentAppSayingPaidIsNotEnoughWithoutTheServer() {
        PayTask.answerWith("9000")
        assertEquals("onRecharge({\"result\":0})", rechargeFromThePage())
    }

    private fun post(path: String, vararg params: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(backend.url() + path).post(body).build()
        OkHttpClient().newCall(request).execute().use {
            return JSONObject(it.body!!.string()).optJSONObject("data") ?: JSONObject()
        }
    }
}
