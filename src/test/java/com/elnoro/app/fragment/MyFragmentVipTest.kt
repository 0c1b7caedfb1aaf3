package com.elnoro.app.fragment

import android.view.View
import backend.LocalBackend
import com.bralefen.h5.H5UrlConstants
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.MainActivity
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

/**
 * The mine tab's VIP block: a user who is no member is offered the VIP page; a member sees the
 * membership's name and expiry, whose tap opens the VIP page too.
 */
@RunWith(RobolectricTestRunner::class)
class MyFragmentVipTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun noMemberIsOfferedTheVipPageAndAMemberSeesTheMembership() {
        val uid = backend.signUp("13800000091")
        UserUtilsLite.setUserId(uid)
        PreferenceManagerLite.setString("token", backend.issueToken(uid))

        val first = open()
        val binding = mine(first.get()).binding!!
        FileServer.await { binding.noVipLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.vipLayout.visibility)
        binding.vipEntryLayout.performClick()
        assertVipPageOpened(first.get())
        first.pause().stop().destroy()

        backend.mine.vips[uid] = mapOf("name" to "黄金会员", "expire" to "2030-01-01", "url" to "")
        val again = open()
        val member = mine(again.get()).binding!!
        FileServer.await { member.vipLayout.visibility == View.VISIBLE && member.vipNameTv.text == "黄金会员" }
        assertEquals("2030-01-01到期", member.vipExpireTv.text.toString())
        assertEquals(View.GONE, member.noVipLayout.visibility)
        member.vipExpireTv.performClick()
        assertVipPageOpened(again.get())
        again.pause().stop().destroy()
    }

    private fun assertVipPageOpened(activity: MainActivity) {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebFragment::class.java.name, next.getStringExtra("className"))
        assertEquals(H5UrlConstants.VIP, next.getStringExtra(WebFragment.KEY_URL))
    }

    private fun open() = Robolectric.buildActivity(MainActivity::class.java,
        MainActivity.getActivityIntent(RuntimeEnvironment.getApplication(), MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()

    private fun mine(activity: MainActivity): MyFragment {
        FileServer.await { activity.mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        return activity.mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
    }
}
