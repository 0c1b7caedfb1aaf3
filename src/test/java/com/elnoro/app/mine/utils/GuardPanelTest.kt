/*
 * Runs the live room's guard features against a local backend whose audience endpoints serve room
 * 7001 for anchor 20001. Each test signs in a viewer and may open a guard directly through the
 * backend's /guard/openGuard endpoint with some user's token. It then launches the audience
 * activity for room 7001 and waits for the anchor nickname before touching the room. The first
 * test drives the guard dialog through its lists, tab and pay button. The others read the Glide
 * target tag on the guard icon's avatar view to see which image was requested.
 */
package com.elnoro.app.mine.utils

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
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
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder
import testsupport.fetch
import testsupport.await
import testsupport.signInViewer
import testsupport.stopWhenAnswered

/**
 * The guard entry of a live room's top bar opens the anchor's guard panel: the anchor's guards and
 * the guard types' price gears; paying a gear opens or renews the viewer's guard (a short balance
 * opens the recharge screen) and the panel shows it.
 */
@RunWith(RobolectricTestRunner::class)
class GuardPanelTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    /**
     * Assigned by every test and destroyed in tearDown, which also logs out and clears the saved
     * user.
     */
    private lateinit var controller: ActivityController<AgoraAudienceActivity>

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // The room id 7001, anchor uid 20001 and nickname given here are what the launches, the
        // openGuard calls and the title check rely on.
        backend.audience.open(AudienceEndpoints.Room("7001", "chat7001", "20001", "小雨", "", "", ""))
        me = backend.signUp("13800000031")
        backend.userOf(me).nickname = "看客"
        backend.signInViewer(me)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        // A RecyclerView creates child views only after measure and layout, so this forces a 1080
        // by 1920 pass before reading rows. Rows beyond that height would not be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
    }

    @Test
    fun aViewerBuysAndRenewsTheAnchorsGuardAfterRecharging() {
        val other = backend.signUp("13800000032")
        backend.userOf(other).nickname = "路人"
        backend.gifts.setBalance(other, 100)
        // Another user with exactly 100 buys the guard with id 1 for anchor 20001 before the room
        // opens, so the guard list already has one entry.
        fetch(backend.url() + "/guard/openGuard?uid=20001&id=1&guardName=" +
            URLEncoder.encode("真爱守护", "UTF-8") + "&token=" + backend.issueToken(other))

        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra("7001", "", "feed"), 0, false, null)).setup()
        val activity = controller.get()
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }

        activity.findViewById<View>(R.id.guard_icon)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Two price rows mean the guard data has arrived. The views taken next stay the same
        // objects through later updates, so they are read again rather than looked up anew.
        await { dialog.findViewById<RecyclerView>(R.id.guard_price_list)?.adapter?.itemCount == 2 }
        val prices = dialog.findViewById<RecyclerView>(R.id.guard_price_list)!!
        val guards = dialog.findViewById<RecyclerView>(R.id.guard_user_list)!!
        val status = dialog.findViewById<TextView>(R.id.guard_status_view)!!
        val pay = dialog.findViewById<TextView>(R.id.guard_pay_button)!!
        assertEquals("小雨的守护", dialog.findViewById<TextView>(R.id.guard_title_view)!!.text.toString())
        // The first guard type's two gears, as the backend prices them.
        assertEquals(listOf("100豆", "380豆"), texts(prices, R.id.guard_gear_price))
        await { texts(guards, R.id.guard_user_nickname) == listOf("路人") }
        assertEquals("未开通", status.text.toString())
        assertEquals("开通守护", pay.text.toString())

        // No beans: the recharge screen opens and nothing is bought.
        pay.performClick()
        // peek only checks that something was started without consuming it, leaving the intent for
        // the next line.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ChargeFragment::class.java.name, shadowOf(activity).nextStartedActivity.getStringExtra("className"))

        // With beans the 30-day gear opens the guard, and paying again renews it.
        backend.gifts.setBalance(me, 800)
        // Picks the second gear, priced 380, which the status later shows as 30 days.
        prices.getChildAt(1).performClick()
        pay.performClick()
        await { status.text.toString() == "守护中，剩余30天" }
        assertEquals("续费守护", pay.text.toString())
        // The new guard is listed first, ahead of the earlier buyer.
        await { texts(guards, R.id.guard_user_nickname) == listOf("看客", "路人") }
        pay.performClick()
        await { status.text.toString() == "守护中，剩余60天" }
        // 800 minus two payments of 380 leaves 40, so both the purchase and the renewal were
        // charged at the chosen gear.
        assertEquals(40L, backend.gifts.balance(me))

        // The super guard has its own gears, not yet bought.
        dialog.findViewById<View>(R.id.guard_special_tab)!!.performClick()
        // Switching tab reloads the same RecyclerView with the other type's two gears.
        await { texts(prices, R.id.guard_gear_price) == listOf("500豆", "1800豆") }
        await { status.text.toString() == "未开通" }
    }

    @Test
    fun aViewerWhoGuardsTheAnchorSeesTheirOwnAvatarAsTheRoomsGuard() {
        // The same avatar URL is stored locally and on the backend, so the seat's requested image
        // points to this viewer.
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = me; nickname = "看客"; avatar = "http://127.0.0.1/me.png" })
        backend.userOf(me).avatar = "http://127.0.0.1/me.png"
        backend.gifts.setBalance(me, 100)
        // This time the viewer's own stored token is used, so the viewer is the buyer.
        fetch(backend.url() + "/guard/openGuard?uid=20001&id=1&guardName=" +
            URLEncoder.encode("真爱守护", "UTF-8") + "&token=" + PreferenceManagerLite.getString("token", ""))

        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra("7001", "", "feed"), 0, false, null)).setup()
        val activity = controller.get()
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }

        // The guard seat shows whom Glide was asked to load into it.
        val head = activity.findViewById<View>(R.id.guard_icon)!!.findViewById<View>(com.elnoro.baselibrary.R.id.my_head_iv)!!
        // The Glide target tag's text includes the requested model, so matching the URL shows
        // which avatar was asked for.
        await { head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains("model=http://127.0.0.1/me.png") }
    }

    @Test
    fun anotherViewerBuyingTheAnchorsGuardPutsTheirAvatarInTheGuardSeat() {
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra("7001", "", "feed"), 0, false, null)).setup()
        val activity = controller.get()
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }

        // The room's guard reaches its viewers through the room's sync (key guardSync).
        val other = backend.signUp("13800000032")
        // The purchase happens after the room has opened, so the seat can change only through
        // updates reaching the open room.
        backend.userOf(other).avatar = "http://127.0.0.1/other.png"
        backend.gifts.setBalance(other, 100)
        fetch(backend.url() + "/guard/openGuard?uid=20001&id=1&guardName=" +
            URLEncoder.encode("真爱守护", "UTF-8") + "&token=" + backend.issueToken(other))
        val head = activity.findViewById<View>(R.id.guard_icon)!!.findViewById<View>(com.elnoro.baselibrary.R.id.my_head_iv)!!
        // Polls every 500 ms, a slower tick than elsewhere, while the room's sync delivers the new
        // guard.
        await(tickMs = 500) {
            head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString()?.contains("model=http://127.0.0.1/other.png") == true
        }
    }
}
