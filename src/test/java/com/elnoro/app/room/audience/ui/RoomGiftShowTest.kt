package com.elnoro.app.room.audience.ui

import android.os.Looper
import android.view.View
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.bralefen.utils.QhvcSdkHelper
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftShowListener
import com.elnoro.app.R
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.GiftGroupFragment
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.chat.room.web.RoomWebFragment
import com.netease.nimlib.sdk.auth.LocalAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import testsupport.fetch
import testsupport.FileServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import testsupport.await
import testsupport.signInViewer
import testsupport.stopWhenAnswered

/**
 * Shows in a viewer's room: a big gift sent to the anchor shows in the room chat and its effect,
 * fetched from the server once, plays in turn through the render engine; a user riding a mount
 * comes in on the mount's effect and an entry banner; the heartbeat game's match shows the pair on its effect; the
 * room's H5 overlay hears the room's messages for it.
 */
@RunWith(RobolectricTestRunner::class)
class RoomGiftShowTest {
    private lateinit var backend: LocalBackend
    private lateinit var controller: ActivityController<AgoraAudienceActivity>

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.audience.open(AudienceEndpoints.Room("7001", "chat7001", "20001", "小雨", "", "", ""))
        val me = backend.signUp("13800000041")
        backend.userOf(me).nickname = "看客"
        backend.signInViewer(me)
        QhvcSdkHelper.getInstance().initQHVCSdk()
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra("7001", "", "feed"), 0, false, null)).setup()
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        controller.pause().stop().destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    /** The effect zip of a show; each test's own version, so no cache of another test serves it. */
    private fun effect(name: String, file: String) = backend.audience.putResource(
        "$name.zip", FileServer.zip(
            "$name/config.json", """{"images":[{"width":720,"height":1280,"video":"$name","repeat":1}]}""",
            "$name/$file", "video"
        )
    )

    private fun gifts(): GiftGroupFragment {
        var group: GiftGroupFragment? = null
        await(tickMs = 50) {
            val room = controller.get().supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().firstOrNull()
            group = room?.childFragmentManager?.findFragmentById(R.id.audience_gift_group) as? GiftGroupFragment
            group?.giftAnimHolder != null
        }
        return group!!
    }

    private fun call(path: String, uid: String) =
        fetch(backend.url() + path + "&token=" + backend.issueToken(uid))

    @Test
    fun aBigGiftSentToTheAnchorShowsInTheChatAndPlaysItsEffectFetchedOnce() {
        backend.gifts.addGift(1, "g1", "火箭", 10)
        val rocket = "rocket" + System.nanoTime()
        backend.audience.setGiftShow("g1", effect(rocket, "$rocket.webm"), rocket, true)
        val fan = backend.signUp("13800000042")
        backend.userOf(fan).nickname = "老铁"
        backend.gifts.setBalance(fan, 100)
        val events = CopyOnWriteArrayList<String>()
        gifts().giftAnimHolder!!.bigGiftWrapper.setGiftListener(object : IGiftShowListener {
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

        call("/proom/sendGift?giftid=g1&receiver=20001&feedid=7001", fan)
        call("/proom/sendGift?giftid=g1&receiver=20001&feedid=7001", fan)
        await(tickMs = 50) { events.size == 4 }

        // Both shows played, one after the other, from one download.
        assertEquals(listOf("start", "end", "start", "end"), events)
        assertEquals(listOf("$rocket.zip"), backend.audience.fetched)
        val room = controller.get().supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().first()
        val shown = room.viewModel.chats.value!!.filterIsInstance<RoomChat.SendGiftChat>()
        assertEquals(listOf("老铁 火箭 小雨", "老铁 火箭 小雨"), shown.map { it.user.nickName + " " + it.giftName + " " + it.receiver })
        assertEquals(20L, backend.audience.roomOf("7001").hourBeans[fan])
    }

    @Test
    fun aUserRidingAMountComesInOnItsEffect() {
        val player = gifts().view!!.findViewById<View>(com.bralefen.R.id.gl2_video_view)!!
        val rider = backend.signUp("13800000043")
        backend.userOf(rider).nickname = "车主"
        val car = "car" + System.nanoTime()
        backend.audience.setMount(rider, "跑车", "开着跑车来了", effect(car, "$car.webm"), car)

        // Animation frames follow the looper's clock, so the banner's slide can be watched.
        ShadowChoreographer.setPaused(true)
        call("/live/v2/enter?live_id=7001", rider)
        // The rider's greeting slides across the room; a tap on it opens the rider's card.
        val banner = controller.get().findViewById<View>(R.id.enter_banner)!!
        await(tickMs = 50) { banner.visibility == View.VISIBLE }
        assertEquals("车主 开着跑车来了", banner.findViewById<android.widget.TextView>(R.id.enter_text)!!.text.toString())
        MiniUserInfoUtils.cardUid = null
        banner.performClick()
        await(tickMs = 50) { MiniUserInfoUtils.cardUid == rider }
        // The player shows while the mount plays and hides at its end.
        await(tickMs = 50) { player.visibility == View.GONE }
        assertEquals(listOf("$car.zip"), backend.audience.fetched)
        await(tickMs = 50) { banner.visibility == View.INVISIBLE }

        // Coming again, the mount plays from the cache.
        player.visibility = View.VISIBLE
        call("/live/v2/enter?live_id=7001", rider)
        await(tickMs = 50) { player.visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("$car.zip"), backend.audience.fetched)
    }

    @Test
    fun aHeartbeatMatchShowsThePairOnItsEffect() {
        gifts()
        val first = backend.signUp("13800000044")
        backend.userOf(first).nickname = "阿甲"
        val second = backend.signUp("13800000045")
        backend.userOf(second).nickname = "阿乙"
        val heart = "heart" + System.nanoTime()

        backend.audience.heartbeatShow("7001", "match", listOf(first, second), effect(heart, "$heart.mp4"), heart)
        val activity = controller.get()
        val firstText = activity.findViewById<android.widget.TextView>(R.id.beckoning_first_text)!!
        val secondText = activity.findViewById<android.widget.TextView>(R.id.beckoning_second_text)!!
        // The pair shows on the effect while it plays, and goes with its end.
        await(tickMs = 50) { firstText.visibility == View.VISIBLE }
        assertEquals(listOf("阿甲", "阿乙"), listOf(firstText.text.toString(), secondText.text.toString()))
        await(tickMs = 50) { firstText.visibility != View.VISIBLE }
        assertEquals(listOf("$heart.zip"), backend.audience.fetched)
    }

    @Test
    fun theRoomsH5OverlayOpensWithItsFirstMessageAndPassesItToThePage() {
        gifts()
        backend.audience.webMessage("7001", "lottery", mapOf("round" to 3))
        val room = controller.get().supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().first()
        val overlay = room.childFragmentManager.findFragmentById(R.id.audience_web) as RoomWebFragment
        await(tickMs = 50) { overlay.webView != null }
        val page = overlay.webView!!.webView!!
        assertEquals(true, shadowOf(page).lastLoadedUrl.endsWith("/m/living/index.html"))
        // The page is given time to load before it hears the room.
        await(tickMs = 50) { shadowOf(page).lastEvaluatedJavascript != null }
        assertEquals("liveSocket({\"type\":11029,\"event\":\"lottery\",\"data\":{\"round\":3}})", shadowOf(page).lastEvaluatedJavascript)
    }
}
