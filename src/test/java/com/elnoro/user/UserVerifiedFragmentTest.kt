/*
 * Drives the verification page end to end against a local backend: a user is signed up with a
 * real-name check done and an avatar in review, the mine tab is opened in MainActivity, and its
 * verification row must start CoreActivity hosting UserVerifiedFragment. The page's rows are
 * checked, then the head-image flag kept in UserUtils is flipped and a pause and resume must make
 * the page show it. That flag is process-wide state, so setUp clears it before each test.
 */
package com.elnoro.user

import android.view.View
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.fragment.MyFragment
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The mine tab's verification row opens "my verification": the phone, real-name and head-image rows
 * say whether each check is done, and a head image under manual review shows that instead.
 */
@RunWith(RobolectricTestRunner::class)
class UserVerifiedFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // The flag lives in UserUtils rather than the backend, so a value left by another test
        // would change which of tips and verifiedText shows.
        UserUtils.setRealHeadImageVerifiedStatus(false)
    }

    @After
    fun tearDown() {
        // stopWhenAnswered waits up to 5 s for the app's outstanding requests before stopping, so
        // none of them reaches the next test's backend.
        backend.stopWhenAnswered()
    }

    @Test
    fun rowsFollowTheUsersChecks() {
        val uid = backend.signUp("13800000123")
        backend.userOf(uid).nickname = "小林"
        backend.mine.realNamed.add(uid)
        backend.mine.avatarsInReview.add(uid)
        backend.signInAs(uid)

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        // The mine fragment may not be attached right after setup, so the test waits until it can
        // be found by tag with a view before casting it on the next line.
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        // Waiting for the nickname set above shows the profile has come from the backend before
        // the row is clicked.
        await { mine.binding!!.myNameTv.text == "小林" }
        mine.binding!!.myVerifiedLayout.performClick()
        // Robolectric only records the started intent; the test reads it back, checks its
        // "className" extra, and builds that activity itself below.
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(UserVerifiedFragment::class.java.name, next.getStringExtra("className"))

        val page = Robolectric.buildActivity(CoreActivity::class.java, next).setup()
        val binding = page.get().supportFragmentManager.fragments.filterIsInstance<UserVerifiedFragment>().single().binding!!
        assertEquals("已认证", binding.title.text.toString())
        assertEquals("已认证", binding.title2.text.toString())
        // With the head-image flag false, tips stays hidden and verifiedText shows, even though
        // the backend has the avatar in review.
        assertEquals(View.INVISIBLE, binding.tips.visibility)
        assertEquals(View.VISIBLE, binding.verifiedText.visibility)

        UserUtils.setRealHeadImageVerifiedStatus(true)
        // Pausing and resuming makes the page read the flag again; the same binding is kept and
        // must now show tips and hide verifiedText.
        page.pause().resume()
        assertEquals("已认证", binding.tips.text.toString())
        assertEquals(View.VISIBLE, binding.tips.visibility)
        assertEquals(View.GONE, binding.verifiedText.visibility)
        page.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
