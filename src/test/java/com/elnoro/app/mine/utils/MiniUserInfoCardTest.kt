/*
 * Each test builds a local backend holding an anchor with open audience room 7101 and a signed-in
 * viewer, then drives the real audience activity under Robolectric. openAnchorCard is the shared
 * entry point: it launches the room, waits for the top bar to load, taps the anchor and waits for
 * the newest dialog to show the anchor's nickname, returning the activity and that dialog's decor
 * view. Checks read both the card's views and the backend's records of follows, reports and
 * guards, so each action is verified through the server. tearDown clears the card, the activity,
 * the IM login and the saved user for the next test.
 */
package com.elnoro.app.mine.utils

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.netease.nimlib.sdk.auth.LocalAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import testsupport.fetch
import testsupport.await
import testsupport.idle
import testsupport.signInViewer
import testsupport.stopWhenAnswered

/** The mini user card a viewer opens by tapping the anchor in a live room: follow, @TA, report, fans club and guardians. */
@RunWith(RobolectricTestRunner::class)
class MiniUserInfoCardTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    private lateinit var anchor: String
    /**
     * Set only by openAnchorCard; tearDown pauses, stops and destroys the activity when it is
     * present.
     */
    private var controller: ActivityController<AgoraAudienceActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        anchor = backend.signUp("13800000031")
        backend.userOf(anchor).nickname = "小雨"
        // Opens room 7101 with the anchor as host, the same live id the intent in openAnchorCard
        // asks for.
        backend.audience.open(AudienceEndpoints.Room("7101", "chat7101", anchor, "小雨", "", "", ""))
        me = backend.signUp("13800000032")
        backend.userOf(me).nickname = "看客"
        // The viewer is signed in last, so the app acts as the viewer and not as the anchor.
        backend.signInViewer(me)
    }

    @After
    fun tearDown() {
        // The card dialog is held in MiniUserInfoUtils.dialog rather than by the activity, so it
        // is dismissed here before the activity is destroyed.
        MiniUserInfoUtils.dismiss()
        controller?.pause()?.stop()?.destroy()
        // Logging out of IM and saving null user info leave the next test signed out.
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    /** Enters the room, taps the anchor in the top bar and waits for the card to show the anchor. */
    private fun openAnchorCard(): Pair<AgoraAudienceActivity, View> {
        // Live id 7101 matches the room opened in setUp.
        val intent = AgoraAudienceActivity.getActivityIntent(RuntimeEnvironment.getApplication(),
            AgoraAudienceActivity.getMPutExtra("7101", "", "feed"), 0, false, null)
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The top bar's nickname is empty until the room info loads, so the tap waits for it.
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        activity.findViewById<View>(R.id.view_anchor)!!.performClick()
        // The card is a dialog; its views are looked up under its window's decor view.
        val card = ShadowDialog.getLatestDialog().window!!.decorView
        // The nickname appears once the card's user info has loaded, so later checks see loaded
        // data.
        await { card.findViewById<TextView>(R.id.tv_mini_nickname)!!.text.toString() == "小雨" }
        return activity to card
    }

    @Test
    fun theAnchorsCardFollowsTheAnchor() {
        val (activity, card) = openAnchorCard()
        // A newly signed-up anchor has no fans and follows nobody, so both counts are 0, split by
        // a full-width space.
        assertEquals("粉丝 0　关注 0", card.findViewById<TextView>(R.id.tv_mini_fans)!!.text.toString())
        assertEquals("关注", card.findViewById<TextView>(R.id.tv_mini_follow)!!.text.toString())

        card.findViewById<View>(R.id.layout_follow)!!.performClick()
        await { card.findViewById<TextView>(R.id.tv_mini_follow)!!.text.toString() == "已关注" }
        // The follow must reach the server, not only change the button text.
        assertTrue(backend.feeds.followings(me).contains(anchor))
        // The top bar no longer offers to follow the anchor.
        assertFalse(activity.findViewById<View>(R.id.br_anchor_btn)!!.visibility == View.VISIBLE)
    }

    @Test
    fun atTaMentionsTheUserInTheChatInputAndClosesTheCard() {
        val (activity, card) = openAnchorCard()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Here tv_block is the view whose click puts the mention into the chat input.
        card.findViewById<View>(R.id.tv_block)!!.performClick()
        // The mention is "@", the nickname and one trailing space.
        await { activity.findViewById<EditText>(R.id.audience_chat_input)!!.text.toString() == "@小雨 " }
        // The dialog captured before the click is checked, since the card must close itself.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun reportingFromTheCardSendsTheChosenReason() {
        val (_, card) = openAnchorCard()
        card.findViewById<View>(R.id.tv_report)!!.performClick()
        val menu = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Item 0 of the first menu opens the list of reasons; idle() lets that second dialog show
        // before it is fetched.
        shadowOf(menu).clickOnItem(0)
        idle()
        val reasons = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Item 3 of the reasons is the one the backend records as 垃圾广告.
        shadowOf(reasons).clickOnItem(3)
        await { backend.mine.reports.isNotEmpty() }
        val report = backend.mine.reports.single()
        // A report is recorded as reporter, reported user and reason text.
        assertEquals(listOf(me, anchor, "垃圾广告"), report.toList())
    }

    @Test
    fun theAnchorsCardOpensTheAnchorsFansClub() {
        val (activity, card) = openAnchorCard()
        val club = card.findViewById<View>(R.id.layout_anchor_option)!!
        assertTrue(club.visibility == View.VISIBLE)
        club.performClick()
        idle()
        // The fans club opens as a fragment tagged FansGroupDialog whose "uid" argument is the
        // anchor.
        val dialog = activity.supportFragmentManager.findFragmentByTag("FansGroupDialog")!!
        assertEquals(anchor, dialog.requireArguments().getString("uid"))
        // Opening the fans club also closes the card.
        assertFalse(MiniUserInfoUtils.dialog != null)
    }

    @Test
    fun theAnchorsCardOpensTheAnchorsGuardians() {
        val guard = backend.signUp("13800000034")
        backend.userOf(guard).nickname = "守护者"
        // The guard pays for the guard out of this balance of 100.
        backend.gifts.setBalance(guard, 100)
        // The guard is bought through the server's HTTP endpoint as that user; the guard name is
        // URL-encoded for the query string.
        fetch(backend.url() + "/guard/openGuard?uid=" + anchor + "&id=1&guardName=" +
            java.net.URLEncoder.encode("真爱守护", "UTF-8") + "&token=" + backend.issueToken(guard))
        val (_, card) = openAnchorCard()
        val guardButton = card.findViewById<View>(R.id.layout_seat_option)!!
        assertTrue(guardButton.visibility == View.VISIBLE)
        guardButton.performClick()
        assertFalse(MiniUserInfoUtils.dialog != null)
        // With the card closed, the newest dialog is the guard panel.
        val panel = ShadowDialog.getLatestDialog()
        assertEquals("小雨的守护", panel.findViewById<TextView>(R.id.guard_title_view)!!.text.toString())
        val guards = panel.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.guard_user_list)!!
        await {
            // List rows exist only after measure and layout, so each poll lays the list out at
            // 1080 wide and up to 1920 tall before counting children.
            guards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            guards.layout(0, 0, 1080, 1920)
            guards.childCount == 1 && guards.getChildAt(0).findViewById<TextView>(R.id.guard_user_nickname)!!.text.toString() == "守护者"
        }
    }

    @Test
    fun aViewersLineInTheRoomChatOpensThatViewersCard() {
        val (activity, _) = openAnchorCard()
        // Closing the anchor's card first makes the next newest dialog the new user's card.
        MiniUserInfoUtils.dismiss()
        val other = backend.signUp("13800000033")
        backend.userOf(other).nickname = "新人"
        // The new user enters the room on the server, which puts a line ending in "新人  来了" into
        // the room chat.
        fetch(backend.url() + "/live/v2/enter?live_id=7101&token=" + backend.issueToken(other))
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.audience_chat_list)!!
        await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.content)!!.text.endsWith("新人  来了") }
        }
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.content)!!.text.endsWith("新人  来了") }.performClick()
        val card = ShadowDialog.getLatestDialog().window!!.decorView
        await { card.findViewById<TextView>(R.id.tv_mini_nickname)!!.text.toString() == "新人" }
        // The viewer does not follow the new user, so the card offers to follow.
        assertEquals("关注", card.findViewById<TextView>(R.id.tv_mini_follow)!!.text.toString())
    }
}
