/*
 * Checks another user's profile page and one's own, each opened in a fresh CoreActivity. Its
 * intent names UserInfoFragment and carries the uid under userId. Setup registers and signs in the
 * viewer, and each test registers its other user under a distinct number. Each test then drives
 * the page through its binding or the action sheet, waits for the page's state to change, and
 * checks that the backend recorded the same change. Every test ends its activity through pause,
 * stop and destroy before teardown stops the backend.
 */
package com.elnoro.app.mine.ui

import testsupport.page
import android.app.AlertDialog
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.bralefen.R
import com.elnoro.app.mine.utils.ReportUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.uichat.ElnoroMessageActivity
import backend.LocalBackend
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Another user's page: following them is kept by the server and shown (button and fan count),
 * a second tap unfollows; the more menu blocks and unblocks or reports them; the follows entry
 * lists whom they follow; the chat button opens the chat with them, a tap on their number copies it.
 * One's own page has no follow or chat buttons.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoFragmentTest {
    private lateinit var backend: LocalBackend
    /**
     * Uid of the signed-in viewer, set in setUp and compared against the backend's follow, block
     * and report records.
     */
    private lateinit var me: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800000071")
        backend.signInAs(me)
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun followAndUnfollowAnotherUser() {
        val other = backend.signUp("13800000072")
        backend.userOf(other).nickname = "小雨"
        val controller = open(other)
        val page = controller.page<UserInfoFragment>()
        val binding = page.binding!!
        // The nickname set on the backend appearing shows the page has loaded the other user
        // before the follow tap.
        await { binding.tvNickname.text == "小雨" }

        binding.tvFollow.performClick()
        await { binding.tvFollow.text == "已关注" }
        assertTrue(backend.feeds.followings(me).contains(other))
        // After this single follow the other user follows nobody and has one fan, the viewer, so
        // the counts read 0 and 1.
        assertEquals("关注 0 粉丝 1", binding.tvFollowCount.text.toString())
        binding.tvFollow.performClick()
        await { binding.tvFollow.text == "关注" }
        assertTrue(backend.feeds.followings(me).isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun moreMenuBlocksAndUnblocksAnotherUser() {
        val other = backend.signUp("13800000073")
        val controller = open(other)
        val page = controller.page<UserInfoFragment>()
        await { page.meBean.uid == other }

        page.binding!!.tvMore.performClick()
        // The sheet is looked up after each tap on more, so the label checked belongs to the sheet
        // that tap showed.
        val block = sheet(controller).findViewById<TextView>(R.id.block)!!
        assertEquals("拉黑", block.text.toString())
        block.performClick()
        await { page.isBlocked }
        // The backend's block set for the viewer must hold exactly the other user, no one else.
        assertEquals(setOf(other), backend.mine.blocked(me))

        page.binding!!.tvMore.performClick()
        // The sheet helper takes the newest dialog fragment's view, which is the sheet shown by
        // this second tap, now labelled for unblocking.
        val unblock = sheet(controller).findViewById<TextView>(R.id.block)!!
        assertEquals("解除拉黑", unblock.text.toString())
        unblock.performClick()
        await { !page.isBlocked }
        assertTrue(backend.mine.blocked(me).isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun moreMenuReportsTheUserWithTheChosenReason() {
        val other = backend.signUp("13800000074")
        val controller = open(other)
        val page = controller.page<UserInfoFragment>()
        await { page.meBean.uid == other }

        page.binding!!.tvMore.performClick()
        sheet(controller).findViewById<View>(R.id.report)!!.performClick()
        val reasons = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The item index comes from ReportUtils.REASONS, so the click follows that list's order
        // rather than a fixed position.
        shadowOf(reasons).clickOnItem(ReportUtils.REASONS.indexOf("诈骗"))
        await { backend.mine.reports.isNotEmpty() }
        // The stored report must hold viewer, reported user and reason in that order.
        assertEquals(listOf(me, other, "诈骗"), backend.mine.reports.single().toList())
        controller.pause().stop().destroy()
    }

    @Test
    fun followsEntryOpensTheUsersFollowings() {
        val other = backend.signUp("13800000075")
        val followed = backend.signUp("13800000076")
        backend.userOf(followed).nickname = "阿杰"
        backend.signInAs(other)
        var answer: Int? = null
        // The follow is made while signed in as the other user, through the app's own FollowUtils
        // call. Either callback sets answer, so the wait ends on success and failure alike.
        FollowUtils.getInstance().follow(followed, null, "", { errno, _ -> answer = errno }, { errno, _ -> answer = errno })
        await { answer != null }
        // Signing back in as the viewer means the list shows the other user's followings while the
        // viewer is browsing.
        backend.signInAs(me)

        val controller = open(other)
        controller.page<UserInfoFragment>().binding!!.tvFollowings.performClick()
        // The follows entry is expected to add ViewPageListFragment to this same activity, so it
        // is found here rather than in a started intent.
        val list = controller.get().supportFragmentManager.fragments.filterIsInstance<ViewPageListFragment>().single()
        await { list.adapter.data.isNotEmpty() }
        assertEquals(listOf(followed), list.adapter.data.map { it.uid })
        assertEquals("阿杰", list.adapter.data[0].nickname)
        controller.pause().stop().destroy()
    }

    @Test
    fun chatButtonOpensTheChatAndTheNumberIsCopied() {
        val other = backend.signUp("13800000077")
        val controller = open(other)
        val page = controller.page<UserInfoFragment>()
        await { page.meBean.uid == other }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clears earlier started activities so nextStartedActivity returns the one the chat tap
        // starts.
        app.clearNextStartedActivities()

        page.binding!!.tvChat.performClick()
        val chat = app.nextStartedActivity
        assertEquals(ElnoroMessageActivity::class.java.name, chat.component!!.className)
        // The chat is addressed by the other user's uid under the account extra.
        assertEquals(other, chat.getStringExtra("account"))

        page.binding!!.tvId.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        // The copied clip's first item must be the uid itself.
        assertEquals(other, clipboard.primaryClip!!.getItemAt(0).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun ownPageHasNoFollowOrChatAndEditsTheProfile() {
        val controller = open(me)
        val page = controller.page<UserInfoFragment>()
        // No wait precedes these checks: for the viewer's own uid the buttons are already hidden
        // when setup returns.
        assertEquals(View.GONE, page.binding!!.tvFollow.visibility)
        assertEquals(View.GONE, page.binding!!.tvChat.visibility)
        assertEquals("编辑资料", page.binding!!.tvMore.text.toString())
        page.binding!!.tvMore.performClick()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is EditDataFragment })
        controller.pause().stop().destroy()
    }

    /** The user action sheet the page shows. */
    private fun sheet(controller: ActivityController<CoreActivity>): View =
        controller.get().supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>().mapNotNull { it.view }.last()

    /**
     * setup runs the activity up to resumed, so the fragment exists with its binding before the
     * test touches it.
     */
    private fun open(uid: String) = Robolectric.buildActivity(CoreActivity::class.java,
        CoreActivity.createIntent(RuntimeEnvironment.getApplication(), UserInfoFragment::class.java,
            android.os.Bundle().apply { putString("userId", uid) })).setup()
}
