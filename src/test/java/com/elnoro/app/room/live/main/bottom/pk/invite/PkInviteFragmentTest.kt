/*
 * Drives the PK invite panel of a live activity against the local backend. Three users sign up,
 * and the friend and the other user both go live. The host follows the friend. Requests act as the
 * host, while the IM login is the friend's, so a PkInvitedControl for the friend in the same
 * process receives the invitation. The test first checks which hosts each tab lists. It then
 * invites the friend through the confirm dialog and checks the sent message, the host's pending
 * invite, that no PK exists yet and the status bar.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import android.view.View
import android.widget.TextView
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.room.live.ElnoroLiveActivity
import com.elnoro.app.room.live.InvitedPkAction
import com.elnoro.app.room.live.PkInvitedControl
import com.elnoro.chat.room.live.main.bottom.pk.invite.YunXinAnchorViewHolder
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.idle
import testsupport.postAs
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The host opens the PK panel in their open room, finds a followed live host under friends (and
 * another under recommended), taps invite and the other host receives the invitation.
 */
@RunWith(RobolectricTestRunner::class)
class PkInviteFragmentTest {
    private lateinit var backend: LocalBackend
    /**
     * Runs the friend's collector on the main looper; tearDown cancels it before it signs out and
     * stops the backend.
     */
    private val scope = MainScope()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        scope.cancel()
        idle()
        UserUtils.saveUserInfo(null)
        LocalAuth.INSTANCE.logout()
        backend.stopWhenAnswered()
    }

    private fun post(uid: String, path: String, vararg params: Pair<String, String>): JSONObject =
        backend.postAs(uid, path, *params).optJSONObject("data") ?: JSONObject()

    private fun names(list: RecyclerView): List<String> {
        // Measuring and laying out at 1080x1920 binds rows without a window; only
        // YunXinAnchorViewHolder rows give names, and other holders are skipped.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull {
            (list.getChildViewHolder(list.getChildAt(it)) as? YunXinAnchorViewHolder)?.binding?.nickname?.text?.toString()
        }
    }

    @Test
    fun theHostInvitesAFollowedLiveHostFromTheFriendTab() {
        val host = backend.signUp("13800000181")
        val friend = backend.signUp("13800000182")
        val other = backend.signUp("13800000183")
        backend.userOf(friend).nickname = "friend"
        backend.userOf(other).nickname = "other"
        // Keeps the friend's live id so it can be compared with the pending invite later.
        val friendLive = post(friend, "/live/v2/create", "title" to "F").getJSONObject("live").getString("liveid")
        post(other, "/live/v2/create", "title" to "O")
        // This follow is what puts the friend under the friends tab; the other host stays
        // unfollowed.
        post(host, "/follow/add", "uid" to friend)
        backend.signInAs(host)
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = host; nickname = "host" })
        // this device's IM account is the friend's: it hears the invitation sent to them
        LocalAuth.INSTANCE.login(LoginInfo(friend, "tok"))
        val invited = mutableListOf<InvitedPkAction>()
        scope.launch { PkInvitedControl(friend).actionFlow.collect { invited += it } }

        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        // Going live sets state 1, and the PK button acts from an open room.
        activity.startLive("my room", null, null)
        await { activity.state == 1 }
        // The PK button opens the panel under the "LiveMainBottom" tag, which is where it is
        // looked up.
        activity.findViewById<View>(R.id.iv_live_pk)!!.performClick()
        idle()
        val panel = activity.supportFragmentManager.findFragmentByTag("LiveMainBottom") as PkInviteFragment

        panel.binding.pkTabRecommend.performClick()
        // Looks up a tab page by tag in the panel's child fragments, or null when it is missing or
        // of another type.
        val page = { tag: String -> panel.childFragmentManager.findFragmentByTag(tag) as? PkAnchorListFragment }
        await { page("PkRecommendFragment")?.view != null }
        // Recommended lists only the unfollowed live host; neither the followed friend nor the
        // host's own room appears.
        await { names(page("PkRecommendFragment")!!.binding.recyclerView) == listOf("other") }

        panel.binding.pkTabFriend.performClick()
        // Switching tabs removes the recommend page, so the wait also checks that it is gone.
        await { page("PkFriend")?.view != null && page("PkRecommendFragment") == null }
        val friendList = page("PkFriend")!!.binding.recyclerView
        await { names(friendList) == listOf("friend") }
        val row = friendList.getChildViewHolder(friendList.getChildAt(0)) as YunXinAnchorViewHolder
        // The watch count reads 0 because no one has joined the friend's room.
        assertEquals("观众：0", row.binding.watchCount.text.toString())
        row.binding.inviteButton.performClick()
        // the host confirms the invitation in the page's dialog; the page's bar then tells it is on its way
        await { (ShadowDialog.getLatestDialog() as? ChoiceDialog)?.isShowing == true }
        val confirm = ShadowDialog.getLatestDialog() as ChoiceDialog
        assertTrue(confirm.findViewById<TextView>(com.netease.biz_live.R.id.tv_dialog_content)!!.text.contains("friend"))
        // Before confirming, the host has no pending invite.
        assertNull(activity.liveModel().pkInviteControl.currentInvite)
        confirm.findViewById<View>(com.netease.biz_live.R.id.tv_dialog_positive)!!.performClick()

        // The panel closes once the invitation is sent, and the friend's control receives it.
        await { invited.isNotEmpty() && activity.supportFragmentManager.findFragmentByTag("LiveMainBottom") == null }
        val msg = (invited.last() as InvitedPkAction.OnInvited).inviteMsg
        assertEquals(host, msg.sponsor.uid)
        assertEquals(activity.liveModel().liveInfo!!.liveId, msg.sponsorLiveId)
        // The pending invite points at the friend's uid and live, but the backend holds no PK
        // until the friend accepts.
        assertEquals(friend, activity.liveModel().pkInviteControl.currentInvite?.uid)
        assertEquals(friendLive, activity.liveModel().pkInviteControl.currentInvite?.liveId)
        assertNull(backend.lives.pkOf(friendLive))
        val bar = activity.liveMainFragment!!.liveBinding().anchorActionView
        await { bar.visibility == View.VISIBLE }
        // The bar's first child shows the invitation text with the friend's nickname in it.
        assertEquals("邀请friendPK连线中…", (bar.getChildAt(0) as TextView).text.toString())
        controller.destroy()
    }
}
