package com.elnoro.chat.wxapi

import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.utils.PayUtils
import com.elnoro.baselibrary.utils.ShareUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.await

/** WeChat's answers to sign-in, share and payment reach the app's waiting callbacks. */
@RunWith(RobolectricTestRunner::class)
class WXCallbacksTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
        LoginUtils.loginCallback = null
        ShareUtils.shareCallback = null
        PayUtils.reset()
    }

    @Test
    fun signInAndShareAnswersReachTheirCallbacks() {
        val got = mutableListOf<String>()
        ShareUtils.shareCallback = object : ShareUtils.ShareCallback {
            override fun onComplete() { got += "shared" }
            override fun onError(message: String) { got += "share error:$message" }
        }
        LoginUtils.loginCallback = object : LoginUtils.LoginCallback {
            override fun onSuccess(code: String, msg: String) { got += "ok:$code" }
            override fun onError(msg: String) { got += "error:$msg" }
        }
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()

        activity.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" })
        activity.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })

        assertEquals(listOf("shared", "ok:wx-code-1", "share error:-2", "error:授权失败-2"), got)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun paidAnswerStillWaitsForTheServerWhichSaysUnpaid() {
        val mobile = "13800000003"
        post("/login/sendCode", "mobile" to mobile)
        val user = post("/login/Active", "rid" to mobile, "code" to backend.smsCode(mobile), "source" to "mobile")
        PreferenceManagerLite.setString("uid", user.optString("uid"))
        PreferenceManagerLite.setString("token", user.optString("token"))
        val order = post("/wallet/CreateOrder", "price_rmb" to "6", "source" to "28", "token" to user.optString("token"))
        val orderId = order.getJSONObject("hbxt_info").getJSONObject("res").getString("order_id")

        val outcome = mutableListOf<String>()
        PayUtils.orderId = orderId
        PayUtils.payListener = object : PayUtils.PayListener {
            override fun onComplete() { outcome += "paid" }
            override fun onError(error: String) { outcome += "error:$error" }
        }
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        activity.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertTrue(activity.isFinishing)

        await { outcome.isNotEmpty() }
        assertEquals(listOf("error:order not paid"), outcome)
    }

    private fun post(path: String, vararg params: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(backend.url() + path).post(body)
            .header("Cookie", "token=" + PreferenceManagerLite.getString("token", "")).build()
        OkHttpClient().newCall(request).execute().use {
            return JSONObject(it.body!!.string()).optJSONObject("data") ?: JSONObject()
        }
    }
}
