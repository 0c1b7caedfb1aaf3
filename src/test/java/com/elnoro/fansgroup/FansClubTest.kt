/*
 * Robolectric tests open the fans club sheet (FansGroupDialog) from a live room, a plain host
 * activity and a user's page. They drive its FansGroupFragment against LocalBackend and check
 * views, bean balances and membership. setUp signs up "me", named 看客, and signs in as that user.
 * Activities from host() are kept in `controllers` for tearDown to close. panel() waits until the
 * sheet's first child fragment has loaded its clubInfo, join() taps through the join panel, and
 * confirm() taps the confirm box on screen, so tests use them in that order.
 */
package com.elnoro.fansgroup

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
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
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.openTapGuards
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The fans club sheet: a viewer joins the anchor's club from the room's top bar and finds itself
 * among the members; a short balance opens recharge; a member lights its nameplate and quits; the
 * host renames its club; a user's page shows their club and opens its sheet.
 */
@RunWith(RobolectricTestRunner::class)
class FansClubTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    /**
     * Each controller added here is paused, stopped and destroyed in tearDown, the live room's
     * included.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800001311")
        // The nickname also names the user's own club, 看客粉丝团, in the rename test.
        backend.userOf(me).nickname = "看客"
        backend.signInAs(me)
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    private fun host(): AppCompatActivity {
        // A bare host for FansGroupDialog.show.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controllers += controller
        return controller.get()
    }

    /**
     * Finds the sheet by its "FansGroupDialog" tag and takes its first child fragment. It returns
     * only once that fragment's clubInfo has loaded, since the buttons depend on it.
     */
    private fun panel(activity: androidx.fragment.app.FragmentActivity): FansGroupFragment {
        lateinit var panel: FansGroupFragment
        await {
            val dialog = activity.supportFragmentManager.findFragmentByTag("FansGroupDialog") as FansGroupDialog?
            val found = dialog?.childFragmentManager?.fragments?.firstOrNull() as FansGroupFragment?
            if (found?.clubInfo != null) panel = found
            found?.clubInfo != null
        }
        return panel
    }

    /**
     * The open tap must reveal the join panel before the join tap; the assertion fails early if it
     * does not.
     */
    private fun join(panel: FansGroupFragment) {
        panel.binding!!.btnOpen.performClick()
        assertEquals(View.VISIBLE, panel.binding!!.joinPanel.visibility)
        panel.binding!!.btnJoin.performClick()
    }

    @Test
    fun aViewerJoinsTheAnchorsClubFromTheRoomAndIsAmongItsMembers() {
        // Opens room 7001 with anchor 20001, named 小雨.
        backend.audience.open(AudienceEndpoints.Room("7001", "chat7001", "20001", "小雨", "", "", ""))
        // The room's top bar needs the local user and IM login; both are undone at the end of this
        // test.
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = me; nickname = "看客" })
        LocalAuth.INSTANCE.login(LoginInfo(me, "tok"))
        (RuntimeEnvironment.getApplication() as App).initSDK()
        // Enough for the join fee of 10, leaving 15.
        backend.gifts.setBalance(me, 25)
        val intent = AgoraAudienceActivity.getActivityIntent(RuntimeEnvironment.getApplication(),
            AgoraAudienceActivity.getMPutExtra("7001", "", "feed"), 0, false, null)
        val controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        controllers += controller
        val room = controller.get()
        // The room has loaded once the anchor's nickname shows.
        await { room.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }

        // The top bar's join button opens the sheet on this room's anchor.
        room.findViewById<View>(R.id.join_fansgroup_btn)!!.performClick()
        val panel = panel(room)
        assertEquals(View.VISIBLE, panel.binding!!.btnOpen.visibility)
        join(panel)

        await { panel.clubInfo?.fans_info != null }
        // 25 minus the join fee of 10 leaves 15.
        assertEquals(15L, backend.gifts.balance(me))
        // Members no longer see the open button.
        assertEquals(View.GONE, panel.binding!!.btnOpen.visibility)
        assertEquals("成员 1人", panel.binding!!.tvMembers.text.toString())

        // Tapping the member count pushes the member page as the last child of the sheet's
        // container.
        panel.binding!!.tvMembers.performClick()
        lateinit var members: FansMemberFragment
        await {
            val page = panel.parentFragment!!.childFragmentManager.fragments.lastOrNull() as? FansMemberFragment
            if (page != null) members = page
            page != null && page.adapter.data.isNotEmpty()
        }
        assertEquals(listOf(me), members.adapter.data.map { it.user_info?.uid })
        assertEquals("看客", members.adapter.data[0].user_info?.nickname)
        // Back returns to the club's panel.
        members.binding!!.btnBack.performClick()
        // Back pops the member page off that container.
        await { panel.parentFragment!!.childFragmentManager.fragments.lastOrNull() !is FansMemberFragment }
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
    }

    @Test
    fun joiningWithTooFewBeansOpensRecharge() {
        val anchor = backend.signUp("13800001312")
        // 5 is short of the 10 join fee.
        backend.gifts.setBalance(me, 5)
        val activity = host()
        FansGroupDialog.show(activity, anchor)
        join(panel(activity))

        // peek waits without consuming the intent, which nextStartedActivity then takes.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ChargeFragment::class.java.name, shadowOf(activity).nextStartedActivity.getStringExtra("className"))
        // The failed join leaves no membership on the backend.
        assertFalse(backend.fans.isMember(anchor, me))
    }

    @Test
    fun aMemberLightsItsNameplateForTheFeeThenSwitchesAutoLightOn() {
        val anchor = backend.signUp("13800001313")
        // 30 pays the join fee of 10 and one lighting of 10.
        backend.gifts.setBalance(me, 30)
        val activity = host()
        FansGroupDialog.show(activity, anchor)
        val panel = panel(activity)
        join(panel)
        await { panel.clubInfo?.fans_info != null }
        // The backend puts the member's nameplate out, so the panel can be seen offering to light
        // it again.
        backend.fans.putOut(anchor, me)
        panel.setPanelVisible(false)
        await { panel.clubInfo?.fans_info?.is_active == false }
        assertEquals("点亮铭牌", panel.binding!!.btnLight.text.toString())

        // The light button ignores a tap within 500 ms of the last one anywhere in the app.
        openTapGuards()
        panel.binding!!.btnLight.performClick()
        // Lighting asks for confirmation before paying.
        confirm()
        await { panel.clubInfo?.fans_info?.is_active == true }
        // 30 minus 10 to join and 10 to light leaves 10.
        assertEquals(10L, backend.gifts.balance(me))

        openTapGuards()
        // On a lit nameplate the same button turns on auto light, with no confirm and no charge
        // checked.
        panel.binding!!.btnLight.performClick()
        await { panel.clubInfo?.fans_info?.auto_light == true }
        assertEquals("关闭自动点亮", panel.binding!!.btnLight.text.toString())
    }

    @Test
    fun aMemberQuitsTheClubFromTheMoreSheet() {
        val anchor = backend.signUp("13800001314")
        // Exactly the join fee.
        backend.gifts.setBalance(me, 10)
        val activity = host()
        FansGroupDialog.show(activity, anchor)
        val panel = panel(activity)
        join(panel)
        await { panel.clubInfo?.fans_info != null }

        panel.binding!!.btnMore.performClick()
        // The more sheet offers a member the quit action.
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("退出粉丝团", sheet.findViewById<TextView>(com.elnoro.fansgroup.R.id.btn_action)!!.text.toString())
        sheet.findViewById<View>(com.elnoro.fansgroup.R.id.btn_action)!!.performClick()
        // After the quit is confirmed, the backend drops the membership and the sheet is
        // dismissed.
        confirm()

        await { !backend.fans.isMember(anchor, me) }
        await { activity.supportFragmentManager.findFragmentByTag("FansGroupDialog") == null }
    }

    @Test
    fun theHostRenamesItsClub() {
        val activity = host()
        // Opens the club with me as anchor; its title is my nickname plus 粉丝团.
        FansGroupDialog.show(activity, me)
        val panel = panel(activity)
        assertEquals("看客粉丝团", panel.binding!!.tvTitle.text.toString())

        panel.binding!!.btnMore.performClick()
        // For the club's own host, the more sheet's action opens the rename page.
        ShadowDialog.getLatestDialog().findViewById<View>(com.elnoro.fansgroup.R.id.btn_action)!!.performClick()
        lateinit var update: FansUpdateFragment
        // The rename page counts as ready once its binding exists.
        await {
            val page = panel.parentFragment!!.childFragmentManager.fragments.lastOrNull() as? FansUpdateFragment
            if (page?.binding != null) update = page
            page?.binding != null
        }
        update.binding!!.etName.setText("小雨家族")
        update.binding!!.btnSave.performClick()

        // Saving sets the new title on the panel.
        await { panel.binding!!.tvTitle.text.toString() == "小雨家族" }
        // Saving also removes the rename page.
        assertTrue(panel.parentFragment!!.childFragmentManager.fragments.none { it is FansUpdateFragment })
    }

    @Test
    fun aUsersPageShowsTheirClubAndOpensItsSheet() {
        val host = backend.signUp("13800001315")
        backend.userOf(host).nickname = "小雨"
        // A CoreActivity hosting UserInfoFragment for the new user, passed in the "userId"
        // argument.
        val controller = Robolectric.buildActivity(CoreActivity::class.java,
            CoreActivity.createIntent(RuntimeEnvironment.getApplication(), UserInfoFragment::class.java,
                android.os.Bundle().apply { putString("userId", host) })).setup()
        val activity = controller.get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<UserInfoFragment>().single()
        await { page.binding!!.groupFansClub.visibility == View.VISIBLE }
        assertEquals("粉丝团", page.binding!!.tvFansClubName.text.toString())
        // The new club has no members yet.
        assertEquals("0人", page.binding!!.tvFansClubMembers.text.toString())

        page.binding!!.groupFansClub.performClick()
        // The sheet opened from the page is for that user's club.
        assertEquals(host, panel(activity).anchorUid)
        controller.pause().stop().destroy()
    }

    /** Taps the confirm button of the confirm box on screen. */
    private fun confirm() {
        // Takes the newest dialog on screen; its joinNewRoom view is the confirm button.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(com.elnoro.fansgroup.R.id.joinNewRoom)!!.performClick()
    }
}
