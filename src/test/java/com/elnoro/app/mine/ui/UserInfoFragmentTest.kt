package com.elnoro.app.mine.ui

import testsupport.page
import android.view.View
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
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Another user's page: following them is kept by the server and shown (button and fan count),
 * a second tap unfollows; blocking and unblocking them works the same way. One's own page has no
 * such buttons.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoFragmentTest {
    private lateinit var backend: LocalBackend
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
    fun followUnfollowBlockAndUnblockAnotherUser() {
        val other = backend.signUp("13800000072")
        backend.userOf(other).nickname = "小雨"
        val controller = open(other)
        val page = controller.page<UserInfoFragment>()
        val binding = page.binding!!
        await { binding.tvNickname.text == "小雨" }

        binding.tvFollow.performClick()
        await { binding.tvFollow.text == "已关注" }
        assertTrue(backend.feeds.followings(me).contains(other))
        assertEquals("关注 0 粉丝 1", binding.tvFollowCount.text.toString())
        binding.tvFollow.performClick()
        await { binding.tvFollow.text == "关注" }
        assertTrue(backend.feeds.followings(me).isEmpty())

        binding.tvBlock.performClick()
        await { binding.tvBlock.text == "解除拉黑" }
        assertEquals(setOf(other), backend.mine.blocked(me))
        binding.tvBlock.performClick()
        await { binding.tvBlock.text == "拉黑" }
        assertTrue(backend.mine.blocked(me).isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun ownPageHasNoFollowOrBlock() {
        val controller = open(me)
        val page = controller.page<UserInfoFragment>()
        assertEquals(View.GONE, page.binding!!.tvFollow.visibility)
        assertEquals(View.GONE, page.binding!!.tvBlock.visibility)
        controller.pause().stop().destroy()
    }

    private fun open(uid: String) = Robolectric.buildActivity(CoreActivity::class.java,
        CoreActivity.createIntent(RuntimeEnvironment.getApplication(), UserInfoFragment::class.java,
            android.os.Bundle().apply { putString("userId", uid) })).setup()
}
