/*
 * Launches JsBridgeActivity with deep-link intents and reads back from Robolectric which
 * activities each link started. open builds the bridge, idles, asserts the bridge finished and
 * drains the started intents in order. Tests vary the signed-in state through the stored uid and
 * token, the LocalAuth IM login, and a running ElnoroLiveActivity. tearDown destroys every
 * activity built.
 */
package com.elnoro.app

import android.content.Intent
import android.net.Uri
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.app.mine.ui.MyGuardFragment
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.room.live.ElnoroLiveActivity
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.MMKVUtils
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.idle

/**
 * Each deep link of the app's scheme and host opens its screen, over the main screen when the app
 * was not running; links of another scheme or host are refused.
 */
@RunWith(RobolectricTestRunner::class)
class JsBridgeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built in a test is kept here so tearDown can take each through pause, stop
     * and destroy.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // Another test class may leave the IM signed in.
        LocalAuth.INSTANCE.logout()
        // The agreement flag plus a uid with a non-empty token is the signed-in baseline;
        // signedOutUsersAreSentToLogin clears only the token.
        MMKVUtils.getMMKV().encode("MMKV_KEY_AGREEMENT", true)
        PreferenceManagerLite.setString("uid", "10001")
        PreferenceManagerLite.setString("token", "tok-10001")
    }

    @After
    fun tearDown() {
        // The links' screens finish themselves but stay until destroyed, with what they show (a half page).
        opened.forEach { it.pause().stop().destroy() }
        LocalAuth.INSTANCE.logout()
        // Clears the host profile that the hosting tests save.
        UserUtils.saveUserInfo(null)
    }

    /** Opens the link and returns the activities it started, in order. */
    private fun open(link: String): List<Intent> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // The controller is recorded before any assertion can fail, so tearDown still destroys it.
        val controller = Robolectric.buildActivity(JsBridgeActivity::class.java, intent).setup().also { opened += it }
        idle()
        // Every link, accepted or refused, must end with the bridge finishing itself.
        assertTrue(controller.get().isFinishing)
        // nextStartedActivity removes and returns one intent at a time and gives null when none
        // are left, which ends the sequence. Draining also leaves the record empty for the next
        // open in the same test.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    private fun Intent.fragment() = getStringExtra("className")

    private val Intent.activity get() = component!!.className

    /** The screen a link opened: the one started besides the main screen under it. */
    private fun List<Intent>.screen() = single { it.activity != MainActivity::class.java.name }

    @Test
    fun manifestSendsTheAppsLinksToIt() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("longmaoapp://longmaoapp.com/goto/main"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // single() requires exactly one activity to match this scheme, host and browsable
        // category.
        val found = app.packageManager.queryIntentActivities(intent, 0)
        assertEquals(JsBridgeActivity::class.java.name, found.single().activityInfo.name)
    }

    @Test
    fun foreignSchemeAndHostAreRefused() {
        // The first link has the right host but an https scheme; the second has the right scheme
        // but another host.
        assertTrue(open("https://longmaoapp.com/goto/recharge").isEmpty())
        assertTrue(open("longmaoapp://other.example.com/goto/recharge").isEmpty())
    }

    @Test
    fun aLinkWithNoPathClosesTheBridge() {
        // With no path the bridge has no action, and it starts nothing.
        assertTrue(open("longmaoapp://longmaoapp.com").isEmpty())
    }

    @Test
    fun rechargeOpensTheChargePageOverTheMainScreen() {
        val started = open("longmaoapp://longmaoapp.com/goto/recharge")
        assertEquals(2, started.size)
        assertEquals(ChargeFragment::class.java.name, started.screen().fragment())
    }

    @Test
    fun myGuardAndProfileOpenTheirPages() {
        assertEquals(MyGuardFragment::class.java.name, open("longmaoapp://longmaoapp.com/goto/myGuard").screen().fragment())
        val profile = open("longmaoapp://longmaoapp.com/goto/profile?uid=77").screen()
        assertEquals(UserInfoFragment::class.java.name, profile.fragment())
        assertEquals("77", profile.getStringExtra("userId"))
    }

    @Test
    fun liveEntersTheRoomOnceSignedInToTheImAndWaitsForMainOtherwise() {
        // Without an IM login only MainActivity starts, carrying the live id in KEY_LIVE_ID
        // instead of entering the room.
        val beforeIm = open("longmaoapp://longmaoapp.com/goto/live?live_id=501").single()
        assertEquals(MainActivity::class.java.name, beforeIm.component!!.className)
        assertEquals("501", beforeIm.getStringExtra(MainActivity.KEY_LIVE_ID))

        // Signing in to the IM turns the same link into a room entry.
        LocalAuth.INSTANCE.login(LoginInfo("10001", "tok"))
        val room = open("longmaoapp://longmaoapp.com/goto/live?live_id=501&from=push").screen()
        assertEquals(AgoraAudienceActivity::class.java.name, room.component!!.className)
        val extra = room.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!
        assertEquals("501", extra.getString("live_id"))
        // Both query parameters, live_id and from, arrive together in the KEY_ROOM bundle.
        assertEquals("push", extra.getString("from"))
    }

    @Test
    fun sendGiftAndProomEnterTheirRooms() {
        LocalAuth.INSTANCE.login(LoginInfo("10001", "tok"))
        val gift = open("longmaoapp://longmaoapp.com/goto/sendGift?pr_id=9&gift_id=33").screen()
        assertEquals(AgoraAudienceActivity::class.java.name, gift.component!!.className)
        // sendGift opens the room with the gift flag set and the gift id as a string extra.
        assertTrue(gift.getBooleanExtra(AgoraAudienceActivity.KEY_IS_GIFT, false))
        assertEquals("33", gift.getStringExtra(AgoraAudienceActivity.KEY_GIFT_ID))

        val proom = open("longmaoapp://longmaoapp.com/goto/proom?pr_id=9").screen()
        assertEquals("9", proom.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!.getString("pr_id"))
    }

    @Test
    fun playingAndMainOpenTheirScreens() {
        assertEquals(ElnoroLiveActivity::class.java.name, open("longmaoapp://longmaoapp.com/goto/playing").screen().activity)
        assertEquals(MainActivity::class.java.name, open("longmaoapp://longmaoapp.com/goto/main").single().component!!.className)
    }

    @Test
    fun webviewOpensThePageInTheApp() {
        // The target URL is percent-encoded into the url parameter and must come out decoded in
        // the url extra.
        val page = open("longmaoapp://longmaoapp.com/goto/webview?url=" + Uri.encode("https://h.livesite.example/p.html")).screen()
        assertEquals(CoreActivity::class.java.name, page.component!!.className)
        assertEquals(WebFragment::class.java.name, page.fragment())
        assertEquals("https://h.livesite.example/p.html", page.getStringExtra("url"))
    }

    @Test
    fun webviewLinksToOtherSitesOpenOnlyTheMainScreen() {
        for (action in listOf("webview", "webview_half")) {
            val main = open("longmaoapp://longmaoapp.com/goto/$action?url=" + Uri.encode("https://other.example.com/p.html")).single()
            assertEquals(MainActivity::class.java.name, main.component!!.className)
            // Pages on another host are dropped: MainActivity opens with no KEY_URL, for both the
            // full and the half web view.
            assertTrue(main.getStringExtra(MainActivity.KEY_URL).isNullOrEmpty())
        }
    }

    @Test
    fun webviewHalfShowsOverTheScreenShowingAndWaitsForMainOtherwise() {
        val link = "longmaoapp://longmaoapp.com/goto/webview_half?hwRatio=1.2&url=" + Uri.encode("https://h.livesite.example/p.html")
        // With no live screen running, the half page is deferred and MainActivity receives its URL
        // in KEY_URL.
        val cold = open(link).single()
        assertEquals(MainActivity::class.java.name, cold.component!!.className)
        assertEquals("https://h.livesite.example/p.html", cold.getStringExtra(MainActivity.KEY_URL))

        // With a host profile saved and ElnoroLiveActivity running, the same link starts nothing
        // and shows a dialog instead.
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = "10001"; nickname = "host" })
        opened += Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        assertTrue(open(link).isEmpty())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun unknownActionFallsBackToMain() {
        assertEquals(MainActivity::class.java.name, open("longmaoapp://longmaoapp.com/goto/somethingNew").single().component!!.className)
    }

    @Test
    fun signedOutUsersAreSentToLogin() {
        // An empty token with the uid still set is enough to count as signed out.
        PreferenceManagerLite.setString("token", "")
        assertEquals(LoginActivity::class.java.name, open("longmaoapp://longmaoapp.com/goto/recharge").single().component!!.className)
    }

    @Test
    fun roomLinksAreRefusedWhileHosting() {
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = "10001"; nickname = "host" })
        opened += Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        assertTrue(open("longmaoapp://longmaoapp.com/goto/live?live_id=501").isEmpty())
        // open already drained the record, so null here confirms nothing was started afterwards
        // either.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
