package com.elnoro.app.room.audience.ui

import android.view.ViewGroup
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.baselibrary.view.WebViewFragmeLayout
import com.elnoro.baselibrary.view.CommonWebView
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.video_render.views.RenderTextureView
import org.json.JSONArray
import org.json.JSONObject
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testsupport.FileServer
import testsupport.await
import testsupport.signInAs

/** A web page shown over a viewer's room asks for a gift effect (playEffect): the room fetches and plays it. */
@RunWith(RobolectricTestRunner::class)
class WebGiftFragmentTest {
    private lateinit var backend: LocalBackend
    private val server = FileServer()
    private var controller: ActivityController<AgoraAudienceActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.audience.open(AudienceEndpoints.Room("7501", "chat7501", "20001", "小雨", "", "", ""))
        val me = backend.signUp("13800000541")
        backend.signInAs(me)
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = me; nickname = "看客" })
        LocalAuth.INSTANCE.login(LoginInfo(me, "tok"))
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stop()
        server.stop()
    }

    @Test
    fun anEffectAskedByTheRoomsWebPageIsFetchedAndPlayed() {
        val url = server.put("/rocket.zip", FileServer.zip(
            "rocket/config.json", """{"images":[{"width":720,"height":1280,"video":"rocket","repeat":1}]}""",
            "rocket/rocket.webm", "video"))
        val intent = AgoraAudienceActivity.getActivityIntent(RuntimeEnvironment.getApplication(),
            AgoraAudienceActivity.getMPutExtra("7501", "", "feed"), 0, false, null)
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        val activity = controller!!.get()
        await(tickMs = 100) { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }

        val page = WebViewFragmeLayout(activity)
        val webView = (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<CommonWebView>().single()
        // What the page's script sends through prompt() for H5Inner.call(method, params, callbackId).
        val params = JSONObject().put("type", 1).put("ext", "zip").put("url", url).put("ver", "rocket")
        webView.wrapper.handlePrompt(JSONObject().put("obj", "H5Inner").put("func", "call")
            .put("args", JSONArray().put("playEffect").put(params.toString()).put("1")).toString())

        await(tickMs = 100) { server.fetched == listOf("/rocket.zip") }
        val frame = activity.findViewById<ViewGroup>(R.id.audience_web_gift)!!.findViewById<ViewGroup>(R.id.frame_layout1)!!
        assertEquals(listOf(EffectAnimPlayer::class.java, RenderTextureView::class.java), (0 until frame.childCount).map { frame.getChildAt(it).javaClass })
    }
}
