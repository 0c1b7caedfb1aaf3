package com.elnoro.app.room

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.bralefen.R
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftShowListener
import com.elnoro.app.App
import com.elnoro.app.gift.GiftDialogFragment
import com.elnoro.app.im.SessionHelper
import com.elnoro.uichat.ElnoroMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.FileServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A big gift sent in a 1-to-1 chat: its show is queued on the chat's gift layer and played through
 * the render engine, its effect fetched from the server once and then taken from the cache.
 */
@RunWith(RobolectricTestRunner::class)
class ChatGiftShowTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        NIMClient.getService(AuthService::class.java).logout()
        backend.stop()
    }

    @Test
    fun aBigGiftSentInAChatPlaysItsEffectInTurnFetchedOnce() {
        val me = backend.signUp("13800000611")
        val other = backend.signUp("13800000612")
        PreferenceManagerLite.setString("uid", me)
        PreferenceManagerLite.setString("token", backend.issueToken(me))
        val castle = "castle" + System.nanoTime()
        val zip = FileServer.zip(
            "$castle/config.json", """{"images":[{"width":720,"height":1280,"video":"$castle","repeat":1}]}""",
            "$castle/$castle.webm", "video"
        )
        backend.gifts.addGift(25, "611", "城堡", 10)
        backend.gifts.setEffect("611", backend.audience.putResource("$castle.zip", zip), castle, true)
        backend.gifts.setBalance(me, 100)
        GiftManagerCache.getInstance().clearCacheByType(25)
        NIMClient.getService(AuthService::class.java).login(LoginInfo(me, "token"))
        val profile = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SessionHelper.startP2PSession(profile, other, "个人主页")
        val chat = Robolectric.buildActivity(ElnoroMessageActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val fragment = chat.messageFragment!!
        var layer: GiftGroupFragment? = null
        FileServer.await {
            layer = fragment.childFragmentManager.findFragmentByTag("GiftGroupFragment") as? GiftGroupFragment
            layer?.giftAnimHolder != null
        }
        val events = CopyOnWriteArrayList<String>()
        layer!!.giftAnimHolder!!.bigGiftWrapper.setGiftListener(object : IGiftShowListener {
            override fun onShowStart() {
                events.add("start")
            }

            override fun onShowSuccessed() {
                events.add("end")
            }

            override fun onGiftBestTime() {}
            override fun onShowGiftError(info: IGiftInfo?) {
                events.add("error")
            }

            override fun onDownloadFailed(info: IGiftInfo?) {
                events.add("download failed")
            }
        })

        fragment.binding!!.ivGift.performClick()
        var panel: GiftDialogFragment? = null
        FileServer.await {
            panel = chat.supportFragmentManager.fragments.filterIsInstance<GiftDialogFragment>().singleOrNull()
            panel != null
        }
        val panelView = panel!!.binding.giftPanelView
        var gift: View? = null
        FileServer.await {
            gift = layout(panelView).findViewById<View>(R.id.gift_panel_gift_name)?.parent as View?
            gift != null
        }
        gift!!.performClick()
        val send = panelView.requireViewById<View>(R.id.gift_panel_send_button)
        send.performClick()
        FileServer.await { backend.gifts.balance(me) == 90L }
        send.performClick()
        FileServer.await { events.size >= 4 }

        // Both shows played, one after the other, from one download.
        assertEquals(listOf("start", "end", "start", "end"), events)
        assertEquals(80L, backend.gifts.balance(me))
        assertEquals(listOf("$castle.zip"), backend.audience.fetched)
        chat.finish()
        profile.finish()
    }

    private fun layout(root: View): View {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }
}
