package com.elnoro.app.online

import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.App
import com.elnoro.app.LoginActivity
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

/**
 * Once the agreement is accepted, the app coming to the foreground reports the signed-in user's
 * online time to /report/onlineTime.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineTimeReporterTest {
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
    fun comingToTheForegroundReportsOnlineTime() {
        val mobile = "13800000002"
        post("/login/sendCode", "mobile" to mobile)
        val user = post("/login/Active", "rid" to mobile, "code" to backend.smsCode(mobile), "source" to "mobile")
        PreferenceManagerLite.setString("uid", user.optString("uid"))
        PreferenceManagerLite.setString("token", user.optString("token"))

        // Android starts the manifest's providers with the process; Robolectric only on demand.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.elnoro.app.lifecycle-process")
        App.getApp().initSDK()
        Robolectric.buildActivity(LoginActivity::class.java).setup()

        await { backend.onlineReports().isNotEmpty() }
        assertTrue(backend.onlineReports().isNotEmpty())
        val report = backend.onlineReports()[0]
        assertEquals(user.optString("uid"), report["uid"])
        assertEquals("0", report["duration"])
        assertEquals("foreground", report["active"])
    }

    private fun post(path: String, vararg params: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(backend.url() + path).post(body).build()
        OkHttpClient().newCall(request).execute().use {
            return JSONObject(it.body!!.string()).optJSONObject("data") ?: JSONObject()
        }
    }
}
