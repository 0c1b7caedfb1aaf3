/*
 * Each test opens UserMaterialFragment in a CoreActivity for a uid given as the userId argument.
 * It then drives the views and reads back either the backend's stores (feeds, mine, profile) or
 * the activities started. setUp signs up two accounts and names the second 小雪. It makes the first
 * the local user, with a token the backend issued, and installs FragmentJumpInterfaceImpl so jumps
 * from the page resolve. Most tests first await 小雪 on screen, which shows the server's answer has
 * arrived. pick() and confirm() answer the more menu and the confirmation box through the most
 * recently shown dialog.
 */
package com.elnoro.user

import testsupport.page
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.bralefen.h5.H5UrlConstants
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.mine.inject.FragmentJumpInterfaceImpl
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.uichat.ElnoroMessageActivity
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
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * Another user's profile page (UserMaterialFragment): it shows the user as the server gives them;
 * follow and unfollow (asked first), block and unblock and a report from the more menu are kept by
 * the server; a share from it sends the user's name and id;
 * the chat, voice call, video call and gift buttons open the chat with the user (the calls start
 * there); the photo wall and the gift wall show what the user has; an anchor's guard row opens
 * the web page to guard them.
 */
@RunWith(RobolectricTestRunner::class)
class UserMaterialFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    private lateinit var other: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800000081")
        other = backend.signUp("13800000082")
        backend.userOf(other).nickname = "小雪"
        UserUtilsLite.setUserId(me)
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = me; nickname = "我" })
        PreferenceManagerLite.setString("token", backend.issueToken(me))
        // Set on UserInjectHelper and never reset in tearDown, so it stays in place for any test
        // that runs later.
        UserInjectHelper.fragmentJumpInterface = FragmentJumpInterfaceImpl()
    }

    @After
    fun tearDown() {
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun showsTheUserAndFollowsThenUnfollowsThem() {
        val controller = open(other)
        val page = page(controller)
        val binding = page.binding!!
        await { binding.firstTextView.text.toString() == "小雪" }

        // fifthLayout toggles following: the first tap follows at once, while the second opens a
        // confirmation box before unfollowing.
        binding.fifthLayout.performClick()
        await { binding.fourthMyTextView.text == "已关注" }
        assertTrue(backend.feeds.followings(me).contains(other))

        binding.fifthLayout.performClick()
        confirm()
        await { binding.fourthMyTextView.text == "关注" }
        assertTrue(backend.feeds.followings(me).isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun showsTheUsersLevel() {
        // Set on the server before open(), so the first load already carries level 12, which the
        // page shows with an Lv prefix.
        backend.userOf(other).level = 12
        val controller = open(other)
        val binding = page(controller).binding!!
        await { binding.thirdTextView.text.toString() == "Lv12" }
        controller.pause().stop().destroy()
    }

    @Test
    fun reportsFromTheMoreMenu() {
        val controller = open(other)
        val binding = page(controller).binding!!
        await { binding.firstTextView.text.toString() == "小雪" }

        // thirdImageView opens the more menu; choosing 举报 then opens a second menu for the reason.
        binding.thirdImageView.performClick()
        pick("举报")
        pick("垃圾广告")
        await { backend.mine.reports.isNotEmpty() }
        // The report is stored as reporter, reported user and reason, in that order.
        assertEquals(listOf(me, other, "垃圾广告"), backend.mine.reports.single().toList())
        controller.pause().stop().destroy()
    }

    @Test
    fun sharesTheUsersNameAndIdFromTheMoreMenu() {
        val controller = open(other)
        val binding = page(controller).binding!!
        await { binding.firstTextView.text.toString() == "小雪" }

        binding.thirdImageView.performClick()
        pick("分享")
        // The share is sent through a chooser, so the intent that is actually sent sits inside
        // EXTRA_INTENT.
        val send = shadowOf(controller.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("小雪\nID:$other", send.getStringExtra(Intent.EXTRA_TEXT))
        controller.pause().stop().destroy()
    }

    @Test
    fun blocksAndUnblocksFromTheMoreMenu() {
        val controller = open(other)
        val page = page(controller)
        val binding = page.binding!!
        await { binding.firstTextView.text.toString() == "小雪" }

        binding.thirdImageView.performClick()
        pick("拉黑")
        confirm()
        await { backend.mine.blocked(me).contains(other) }
        // isBlocked changes only once the page has the answer, so it is awaited separately from
        // the backend's list.
        await { page.isBlocked }

        binding.thirdImageView.performClick()
        pick("解除拉黑")
        confirm()
        await { !page.isBlocked }
        assertTrue(backend.mine.blocked(me).isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun chatCallAndGiftButtonsOpenTheChatWithTheUser() {
        val controller = open(other)
        val binding = page(controller).binding!!
        await { binding.firstTextView.text.toString() == "小雪" }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clears activities started while the page loaded, so each nextStartedActivity below is
        // the one the previous tap started.
        app.clearNextStartedActivities()

        // Every button opens ElnoroMessageActivity for the other account; only p2p_type differs,
        // and two of the four buttons share type 0.
        binding.eleventhLayout.performClick()
        assertChat(app.nextStartedActivity, 0)
        binding.fourthImageView.performClick()
        assertChat(app.nextStartedActivity, 1)
        binding.secondImageView.performClick()
        assertChat(app.nextStartedActivity, 2)
        binding.thirteenthImageView.performClick()
        assertChat(app.nextStartedActivity, 0)
        controller.pause().stop().destroy()
    }

    @Test
    fun giftWallShowsTheGiftsTheUserReceived() {
        // Two different gifts, received 3 times and once. The counter's first figure in 2/2 counts
        // distinct gifts, not the 4 gifts received.
        backend.profile.received(other, "7", "玫瑰", "https://cdn.example/gift/7.png", 3)
        backend.profile.received(other, "9", "跑车", "https://cdn.example/gift/9.png", 1)
        val controller = open(other)
        val page = page(controller)
        val binding = page.binding!!
        await { page.giftWallAdapter.data.size == 2 }
        assertEquals("2/2", binding.eighthTextView.text.toString())
        assertEquals(listOf("玫瑰" to 3, "跑车" to 1), page.giftWallAdapter.data.map { it.gift_name to it.count_num })
        assertEquals(android.view.View.VISIBLE, binding.firstRecyclerView.visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun photoWallIsShownAndATapOpensItFullScreen() {
        // The wall is written into the other user's base record as a list of maps, each with an
        // img key.
        backend.mine.base(other)["wall"] = listOf(mapOf("img" to "https://cdn.example/wall/a.jpg"), mapOf("img" to "https://cdn.example/wall/b.jpg"))
        val controller = open(other)
        val page = page(controller)
        await { page.imageAdapter.count == 2 }
        // The indicator also holds one entry per picture.
        assertEquals(2, page.indicatorAdapter.data.size)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        page.binding!!.tenthImageView.performClick()
        val wall = app.nextStartedActivity
        // CoreActivity hosts pages by class name, so this extra names the page the tap opened.
        assertEquals(UserImageWallFragment::class.java.name, wall.getStringExtra("className"))
        controller.pause().stop().destroy()
    }

    @Test
    fun ownPageShowsHowCompleteTheProfileIsAndOpensTheEditor() {
        val controller = open(me)
        val binding = page(controller).binding!!
        // A new account has only its name and the stock avatar: 2 of the 9 items counted. The
        // progress and the user's own sections come from two answers: both are awaited.
        await { binding.thirdMyTextView.text.toString() == "编辑资料(22%)" && binding.eighthLayout.visibility == android.view.View.VISIBLE }
        // By 2 of 9 items, 2/9 is 22.2%, which the page shows as 22.
        assertEquals(android.view.View.VISIBLE, binding.eighthLayout.visibility)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        // On one's own page, fifthMyTextView opens the profile editor.
        binding.fifthMyTextView.performClick()
        assertEquals(com.elnoro.app.mine.ui.EditDataFragment::class.java.name, app.nextStartedActivity.getStringExtra("className"))
        controller.pause().stop().destroy()
    }

    @Test
    fun anAnchorsGuardRowOpensThePageToGuardThem() {
        // Marking the other user as an anchor on the server before open() is what makes the guard
        // row appear with 缺守护.
        backend.mine.anchors.add(other)
        val controller = open(other)
        val binding = page(controller).binding!!
        await { binding.secondMyTextView.text.toString() == "缺守护" }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        binding.ninthLayout.performClick()
        val web = app.nextStartedActivity
        assertEquals(WebFragment::class.java.name, web.getStringExtra("className"))
        assertEquals(H5UrlConstants.GUARD + "?uid=" + other, web.getStringExtra(WebFragment.KEY_URL))
        controller.pause().stop().destroy()
    }

    private fun assertChat(intent: Intent?, p2pType: Int) {
        // intent!! fails the test when the tap started nothing. The -1 default for p2p_type tells
        // a missing extra apart from type 0.
        assertEquals(ElnoroMessageActivity::class.java.name, intent!!.component!!.className)
        assertEquals(other, intent.getStringExtra("account"))
        assertEquals(p2pType, intent.getIntExtra("p2p_type", -1))
    }

    /**
     * setup() takes the activity through create, start and resume, so the fragment and its binding
     * exist when this returns.
     */
    private fun open(uid: String) = Robolectric.buildActivity(CoreActivity::class.java,
        CoreActivity.createIntent(RuntimeEnvironment.getApplication(), UserMaterialFragment::class.java,
            android.os.Bundle().apply { putString("userId", uid) })).setup()

    private fun page(controller: org.robolectric.android.controller.ActivityController<CoreActivity>) =
        controller.page<UserMaterialFragment>()

    /** Taps the item of the menu on screen that reads [item]. */
    private fun pick(item: String) {
        val menu = ShadowDialog.getLatestDialog()
        // The menu may be an AndroidX or a platform AlertDialog; if it is neither, the second cast
        // throws.
        val list = (menu as? AlertDialog)?.listView ?: (menu as android.app.AlertDialog).listView
        // first() throws when no entry equals item, so a missing menu entry fails the test before
        // any click.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == item }
        shadowOf(list).performItemClick(position)
        idle()
    }

    /** Taps the confirm button of the confirm box on screen. */
    private fun confirm() {
        // Idles first so the box is showing; its confirm button is the view with id joinNewRoom.
        idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.bralefen.R.id.joinNewRoom)!!.performClick()
    }
}
