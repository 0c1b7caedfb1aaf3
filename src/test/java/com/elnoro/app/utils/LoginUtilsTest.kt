package com.elnoro.app.utils

import backend.LocalBackend
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.app.LoginActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.await

/**
 * The session on start: refreshLogin stores the user GetMe returns and signs it in to the IM; a
 * session the server no longer knows (errno 1104) is cleared and the login screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class LoginUtilsTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun refreshLoginStoresTheUserAndSignsInToTheIm() {
        val me = signUp("13800000011")
        UserUtilsLite.setUserId(me.optString("uid"))
        com.bralefen.manager.PreferenceManagerLite.setString("token", me.optString("token"))

        NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService::class.java).logout()
        LoginUtils.refreshLogin()
        // Static stores may still hold an earlier test's user: wait for this one's number.
        await { UserUtilsLite.getUserNickname() == me.optString("nickname") && UserUtils.getUserPhoneNumber() == "13800000011" && NIMClient.getStatus() == StatusCode.LOGINED }

        assertEquals(me.optString("uid"), UserUtils.getUser()?.uid)
        assertEquals(me.optString("nickname"), UserUtilsLite.getUserNickname())
        assertEquals("13800000011", UserUtils.getUserPhoneNumber())
        assertTrue(UserUtilsLite.isLogin())
    }

    @Test
    fun theStoredUserOutlivesARestart() {
        val me = signUp("13800000013")
        UserUtilsLite.setUserId(me.optString("uid"))
        com.bralefen.manager.PreferenceManagerLite.setString("token", me.optString("token"))
        LoginUtils.refreshLogin()
        await { com.orhanobut.hawk.Hawk.contains(UserUtils.USER_LOGIN_INFO) }

        // A new process starts with no user in memory: it comes back from the store.
        UserUtils::class.java.getDeclaredField("auchorMeBean").apply { isAccessible = true }.set(null, null)
        com.orhanobut.hawk.Hawk.init(App.getApp()).build()

        assertTrue(UserUtilsLite.isLogin())
        assertEquals(me.optString("uid"), UserUtils.getUser()?.uid)
        assertEquals(me.optString("uid"), UserUtils.getUser()?.yunxin?.accountId)
    }

    @Test
    fun errno1104ClearsTheSessionAndOpensLogin() {
        val first = signUp("13800000012")
        UserUtilsLite.setUserId(first.optString("uid"))
        com.bralefen.manager.PreferenceManagerLite.setString("token", first.optString("token"))
        // Signing in again elsewhere replaces the token this device holds.
        signUp("13800000012")

        LoginUtils.refreshLogin()
        await { !UserUtilsLite.isLogin() }

        assertFalse(UserUtilsLite.isLogin())
        assertEquals("", UserUtilsLite.getUserId())
        val started = shadowOf(App.getApp()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
    }

    /** Signs the mobile in with an sms code, as the code login does, and returns the user data. */
    private fun signUp(mobile: String): JSONObject {
        post("https://" + HttpConstant.HOST_USERS + "/login/sendCode", "mobile" to mobile)
        return post(
            HttpConstant.Login.Active, "rid" to mobile, "code" to backend.smsCode(mobile), "source" to "mobile"
        ).getJSONObject("data")
    }

    private fun post(url: String, vararg params: Pair<String, String>): JSONObject {
        var answer: JSONObject? = null
        val request = JsonRequest(HttpRequest.POST, url, object : JsonRequestListener {
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonObj: JSONObject?) {
                throw AssertionError("$url: $errno $msg")
            }

            override fun onResponse(jsonObj: JSONObject?) {
                answer = jsonObj
            }
        })
        params.forEach { request.addPostParameter(it.first, it.second) }
        HttpClient.addRequest(request)
        await { answer != null }
        return answer!!
    }
}
