package com.elnoro.app.utils

import android.os.Looper
import backend.LocalBackend
import com.bralefen.h5.H5UrlConstants
import com.elnoro.app.fragment.WebFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.WebViewHelper
import com.elnoro.uichat.ElnoroNim
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs

/**
 * An app page telling of a finished CPA bind (cpaBindSuccess) makes the conversation list load
 * anew, unfiltered, and wakes the pages that refresh on it (WebViewHelper.timeFlow).
 */
@RunWith(RobolectricTestRunner::class)
class CpaBindSuccessTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800000421")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun aBindReportedByThePageRefreshesTheConversationList() {
        ElnoroNim.shieldList = listOf("10001")
        val times = mutableListOf<Long>()
        val job = GlobalScope.launch(Dispatchers.Unconfined) { WebViewHelper.timeFlow.collect { times.add(it) } }
        val intent = WebViewJump.webViewIntent(RuntimeEnvironment.getApplication(), H5UrlConstants.FIRST_CHARGE)
        val page = Robolectric.buildActivity(CoreActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = page.get().supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().webLayout!!.webView!!
        val message = JSONObject().put("obj", "H5Inner").put("func", "call")
            .put("args", JSONArray().put("cpaBindSuccess").put("{}").put("onBind"))
        shadowOf(webView).webChromeClient.onJsPrompt(webView, webView.url, message.toString(), "", null)

        await { times.isNotEmpty() }
        job.cancel()
        page.pause().stop().destroy()
        assertTrue(times.isNotEmpty())
        assertNull(ElnoroNim.shieldList)
    }
}
