package com.elnoro.app.mine.ui

import android.view.View
import backend.LocalBackend
import com.bralefen.R
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.LoginActivity
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.fragment.MyFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.NavigationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testsupport.signInAs

/**
 * The settings page, opened from the mine tab: its rows open the profile editor, the blacklist and
 * teenager mode, and logging out clears the user and goes back to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800000061")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun mineTabOpensSettingsWhoseRowsOpenTheirPagesAndLogOut() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        mine.binding!!.settingLayout.performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(SettingsFragment::class.java.name, intent.getStringExtra("className"))
        main.pause().stop().destroy()

        val settings = Robolectric.buildActivity(CoreActivity::class.java, intent).setup()
        val activity = settings.get()
        val page = activity.top() as SettingsFragment
        for ((row, opened) in listOf(page.binding!!.editDataLayout to EditDataFragment::class.java,
            page.binding!!.blackListLayout to BlackListFragment::class.java,
            page.binding!!.teenagerLayout to OpenTeenagerFragment::class.java,
            page.binding!!.accountLayout to AccountFragment::class.java,
            page.binding!!.matchPushLayout to MatchPusSettingsFragment::class.java)) {
            row.performClick()
            idle()
            assertEquals(opened, activity.top().javaClass)
            activity.top().pop()
            idle()
            assertEquals(SettingsFragment::class.java, activity.top().javaClass)
        }

        // The notification and privacy pages open in an activity of their own.
        for ((row, opened) in listOf(page.binding!!.notificationLayout to NotificationSettingsFragment::class.java,
            page.binding!!.privacyLayout to PrivacySettingsFragment::class.java)) {
            row.performClick()
            assertEquals(opened.name, shadowOf(activity).nextStartedActivity.getStringExtra("className"))
        }

        page.binding!!.logoutTv.performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.joinNewRoom).performClick()
        idle()
        assertFalse(UserUtilsLite.isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        settings.pause().stop().destroy()
    }

    private fun CoreActivity.top(): NavigationFragment = supportFragmentManager.fragments.filterIsInstance<NavigationFragment>().last()
}
